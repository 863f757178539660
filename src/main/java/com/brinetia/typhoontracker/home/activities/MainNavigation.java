package com.brinetia.typhoontracker.home.activities;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the host activity: shows a fragment as the main content under the given title.
 */
public interface MainNavigation {

    void setMainContent(Fragment fragment, String title);
}
