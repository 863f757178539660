/*
 * ListView adapter that renders Navigable rows in three layouts chosen by runtime type: plain menu
 * items, section headers and typhoon entries. getItemViewType picks the layout. getView inflates
 * or reuses a row, fills in its text and icon, tags the row with its Navigable and attaches the
 * shared click listener, which can read that tag. Header rows are reported as disabled.
 */
package com.brinetia.typhoontracker.core.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetia.typhoontracker.R;

import java.util.List;

public class NavigableComponentAdapter extends BaseAdapter {
	
	private final Context context;
	private final List<Navigable> navigableInterfaces;
	private final View.OnClickListener onClickListener;
	
	public NavigableComponentAdapter(final Context context, final List<Navigable> navigableInterfaces, final View.OnClickListener onClickListener){
		this.context = context;
		this.navigableInterfaces = navigableInterfaces;
		this.onClickListener = onClickListener;
	}
	 
	@Override
	public int getViewTypeCount() { 
		// Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so the
		// list only recycles a view into a row of the same type.
		return 3; 
	}
	
	@Override
	public int getItemViewType(int position) {
		Navigable navigable = navigableInterfaces.get(position);
		// NavigableHeader maps to 1, TyphoonNavigable to 2, and anything else, including
		// NavigationMenu, to 0.
		return (navigable instanceof NavigableHeader ? 1 : (navigable instanceof TyphoonNavigable ? 2 : 0));
	}
	
	@Override
	public boolean isEnabled(int position) {
		Navigable navigable = navigableInterfaces.get(position);
		return !(navigable instanceof NavigableHeader);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Must be false because isEnabled returns false for header rows.
		return false;
	}

	@Override
	public int getCount() {
		return navigableInterfaces.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the boxed position rather than the Navigable; the Navigable itself is reachable
		// through the row tag set in getView.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		final Navigable navigable = navigableInterfaces.get(position);
		// Auto-unboxing throws NullPointerException if the item's id is null.
		return navigable.getId();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View rtnView = null;
		final int viewType = getItemViewType(position);
		
		// A recycled convertView is only offered for the same view type, so it already has the
		// matching layout and is reused as is.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(viewType == 0) {
				rtnView = inflater.inflate(R.layout.base_navigation_menu_layout,
						null);
			} else if(viewType == 1) {
				rtnView = inflater.inflate(R.layout.base_navigation_menu_header_layout, null);
			} else if(viewType == 2) {
				rtnView = inflater.inflate(R.layout.typhoon_menu_item_layout, null);
			}
			
		} else {
			rtnView = convertView;
		}
		final Navigable navigable = navigableInterfaces.get(position);
		if (navigable != null) {
			rtnView.setTag(navigable);
			
			if(viewType == 0) {
				//Menu
				TextView nameText = (TextView) rtnView
						.findViewById(R.id.baseNavigationMenu_name_textView);
				if (nameText != null) {
					nameText.setText(navigable.getNavHeader());
				}
				
				View imgView = rtnView.findViewById(R.id.baseNavigationMenu_icon_imageView);
				if (imgView != null) {
					final ImageView iconImageView = (ImageView) imgView;
					if (iconImageView == null || navigable.getNavIconId() == null) {
						iconImageView.setVisibility(View.GONE);
					} else {
						iconImageView.setImageResource(navigable.getNavIconId());
						iconImageView.setVisibility(View.VISIBLE);
					}
				}
				
				TextView descriptionText = (TextView) rtnView.findViewById(R.id.baseNavigationMenu_description_textView);
				
				final String description = navigable.getNavDescription(); 
				// The description view is made visible only for a non-empty description, and hidden
				// again when a recycled row has none.
				if(description != null && !description.isEmpty()) {
					descriptionText.setText(description);
					descriptionText.setVisibility(TextView.VISIBLE);
				} else {
					descriptionText.setVisibility(TextView.GONE);
				}
				
				rtnView.setTag(navigable);
				rtnView.setOnClickListener(onClickListener);

			} else if(viewType == 1) {
				//Menu Header
				TextView headerLabelText = (TextView)rtnView.findViewById(R.id.navigation_menu_header_label);
				// Header rows show only their label; description and icon are ignored.
				final String header = navigable.getNavHeader();
				headerLabelText.setText(header);
			} else if(viewType == 2) {
				//Typhoon Layout
				TextView nameText = (TextView) rtnView.findViewById(R.id.typhoonMenuItem_name_textView);
				nameText.setText(navigable.getNavHeader());
			
			}
		}
		// The listener is attached to every row type, headers included.
		rtnView.setOnClickListener(this.onClickListener);
		return rtnView;
	}
	
}
