/*
 * Names the initialization stages, from start through three downloads to end or error.
 */
package com.brinetia.typhoontracker.home.tasks;

public enum InitializationProgressEnum {

	START,
	DOWNLOAD_RSSJ_FEED,
	DOWNLOAD_TYPHOON_INFO,
	DOWNLOAD_SATELLITE_IMAGE,
	END,
	ERROR

}
