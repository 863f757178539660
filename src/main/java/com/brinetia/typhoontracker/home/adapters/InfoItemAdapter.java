/*
 * Feeds a ListView from a mixed list of InfoItem objects, choosing one of four row layouts by each
 * item's class: headers, plain details, checkable entries and emergency contacts. The constructor
 * records a checked flag and an id for each list position. Check items supply their own values,
 * and every other position gets false and null. Checkbox changes write back into the flag map by
 * position, so ticks survive row recycling. Read through getCheckedItemsMap with getIndexIdMap,
 * they tell which ids are ticked.
 */
package com.brinetia.typhoontracker.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brinetia.typhoontracker.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InfoItemAdapter extends BaseAdapter {
    private static final String TAG = "InfoItemAdapter";
    /**
     * The four type constants must stay within 0 to 3, because getViewTypeCount reports 4 and the
     * list expects every type below that count.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int ITEM_CHECK_TYPE = 2;
    private static final int ITEM_EMERG_TYPE = 3;
    /**
     * A keyed tag holds the holder, which leaves the plain tag free for the row's item set in
     * getView.
     */
    private static final int HOLDER_TAG_KEY = R.id.preparationItem_id;

    private final Context context;
    private final List<InfoItem> infoItemList;
    /**
     * Keyed by list position, not by item id; a null or empty item list leaves both maps null.
     */
    private final Map<Integer, Boolean> checkedItemsMap;
    private final Map<Integer, String> indexIdMap;
    private final View.OnClickListener onClickListener;

    public InfoItemAdapter(Context context, List<InfoItem> items, View.OnClickListener onClickListener) {
        this.context = context;
        this.infoItemList = items;
        this.onClickListener = onClickListener;

        if (items != null && !items.isEmpty()) {
            checkedItemsMap = new LinkedHashMap<>();
            indexIdMap = new LinkedHashMap<>();
            // Example: items [header, check("a", true), check("b")] give checked {0:false, 1:true,
            // 2:false} and ids {0:null, 1:"a", 2:"b"}.
            for (int i = 0; i < items.size(); ++i) {
                InfoItem item = items.get(i);
                if (item instanceof  InfoCheckItem) {
                    InfoCheckItem checkItem = (InfoCheckItem) item;
                    boolean checked = checkItem.isChecked();
                    checkedItemsMap.put(i, checked);
                    String id = checkItem.getId();
                    indexIdMap.put(i, id);
                } else {
                    checkedItemsMap.put(i, false);
                    indexIdMap.put(i, null);
                }
            }
        } else {
            indexIdMap = null;
            checkedItemsMap = null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public int getCount() {
        return infoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoItemList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Tested in this order; an InfoHeader, or an item of any other class, falls through to the
        // header type 0.
        return object instanceof InfoDetailItem ? ITEM_VIEW_TYPE:
            object instanceof InfoCheckItem? ITEM_CHECK_TYPE:
            object instanceof EmergencyDetailItem ? ITEM_EMERG_TYPE:
            HEADER_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list's own item selection and click handling
        // stay off; taps reach a row through the listener set on its view in getView.
        return false;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        InfoItem item;
        item = infoItemList.get(position);

        // A row is inflated only when no recycled view is passed in; the list hands back views of
        // the same type, so a recycled view already has the right layout and holder.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int type = getItemViewType(position);

            if (type == HEADER_VIEW_TYPE) {
                convertView = layoutInflater.inflate(R.layout.info_detail_list_header_item_layout, null);
            } else if (type == ITEM_VIEW_TYPE) {
                convertView = layoutInflater.inflate(R.layout.info_detail_list_item_layout, null);
            } else if (type == ITEM_CHECK_TYPE) {
                convertView = layoutInflater.inflate(R.layout.info_detail_check_list_item_layout, null);
            } else if (type == ITEM_EMERG_TYPE) {
                convertView = layoutInflater.inflate(R.layout.info_emergency_list_item_layout, null);
            }

            final CheckBox doneItemCheckBox;
            final TextView headerTextView ;
            final TextView detailTextView;

            // Header and detail rows put their single text in detailTextView; emergency rows use
            // headerTextView for the group and detailTextView for the numbers.
            if (item instanceof InfoHeader) {
                doneItemCheckBox = null;
                headerTextView = null;
                detailTextView = (TextView) convertView.findViewById(R.id.infoDetailsListHeaderItem_item_textView);
            } else if (item instanceof InfoDetailItem) {
                doneItemCheckBox = null;
                headerTextView = null;
                detailTextView = (TextView) convertView.findViewById(R.id.infoDetailsListItem_item_textView);
            } else if (item instanceof InfoCheckItem) {
                doneItemCheckBox = (CheckBox) convertView.findViewById(R.id.infoDetailsCheckListItem_itemDone_checkBox);
                headerTextView = null;
                detailTextView = (TextView) convertView.findViewById(R.id.infoDetailsCheckListItem_item_textView);
            } else if (item instanceof EmergencyDetailItem) {
                doneItemCheckBox = null;
                headerTextView = (TextView) convertView.findViewById(R.id.infoEmergencyListItem_group_textView);
                detailTextView = (TextView) convertView.findViewById(R.id.infoEmergencyListItem_numbers_textView);
            } else {
                doneItemCheckBox = null;
                headerTextView = null;
                detailTextView = null;
            }
            holder = new ViewHolder(doneItemCheckBox, headerTextView, detailTextView);
            convertView.setTag(HOLDER_TAG_KEY, holder);
        } else {
            holder = (ViewHolder)convertView.getTag(HOLDER_TAG_KEY) ;
            // The old listener is removed before setChecked runs below; otherwise restoring this
            // position's state would fire the listener captured for the row's previous position
            // and overwrite that position's entry.
            if (holder.doneItemCheckBox != null) holder.doneItemCheckBox.setOnCheckedChangeListener(null);
        }

        // The plain tag carries the current item, so the shared click listener can tell which item
        // a row shows.
        convertView.setTag(item);

        if (item != null) {
            if (item instanceof InfoHeader) {
                InfoHeader infoPreparationHeader = (InfoHeader) item;
                holder.detailTextView.setText(infoPreparationHeader.getItem());
            } else if (item instanceof InfoDetailItem) {
                InfoDetailItem infoDetailItem = (InfoDetailItem) item;
                holder.detailTextView.setText(infoDetailItem.getItem());
            } else if (item instanceof InfoCheckItem) {
                InfoCheckItem infoCheckItem = (InfoCheckItem) item;
                // The state comes from the map, not the item, so ticks made since the adapter was
                // built still show after recycling.
                boolean isChecked = checkedItemsMap.get(position);
                Log.d(TAG, "Set Checked:" + position + ":" + isChecked);
                final CheckBox doneItemCheckbox = holder.doneItemCheckBox;
                doneItemCheckbox.setChecked(isChecked);
                doneItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // position is the final parameter captured for this binding, so the change
                        // lands on the entry of the row now shown.
                        checkedItemsMap.put(position, isChecked);
                    }
                });
                holder.detailTextView.setText(infoCheckItem.getItem());
                // Tapping the text toggles the box, which runs the listener above and so updates
                // the map as well.
                holder.detailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        doneItemCheckbox.toggle();
                    }
                });
            } else if (item instanceof EmergencyDetailItem) {
                EmergencyDetailItem emergencyDetailItem = (EmergencyDetailItem) item;
                holder.headerTextView.setText(emergencyDetailItem.getItem());
                holder.detailTextView.setText(emergencyDetailItem.getNumbers());
            }
        }

        if (onClickListener != null) {
            // The same listener is set on every row; it can tell rows apart through the item tag.
            convertView.setOnClickListener(onClickListener);
        }

        return convertView;
    }

    /**
     * Returns the live map, so readers see every change the checkboxes make; it is null when the
     * adapter got no items.
     */
    public Map<Integer, Boolean> getCheckedItemsMap() {
        return checkedItemsMap;
    }

    public Map<Integer, String> getIndexIdMap() {
        return indexIdMap;
    }

    /**
     * Holds the child views found once at inflation; a field is null when the row's layout lacks
     * that view.
     */
    private class ViewHolder {
        private final CheckBox doneItemCheckBox;
        private final TextView headerTextView;
        private final TextView detailTextView;

        private ViewHolder(CheckBox doneItemCheckBox, TextView headerTextView, TextView detailTextView) {
            this.doneItemCheckBox = doneItemCheckBox;
            this.headerTextView= headerTextView;
            this.detailTextView = detailTextView;
        }
    }
}
