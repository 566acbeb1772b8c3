/*
 * Presents a Facet's values as a two-level expandable list in which each top value is a group and
 * its sub facet values are its children. Group and child rows share one layout and one holder
 * class, and the holder is kept in the view tag so recycled rows skip the lookups. Child rows are
 * set apart by a 40 dp left padding. Every id is 0 and hasStableIds returns false.
 */
package com.calrevel.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.utils.DimensionUtils;

public class InstrumentUserDialogFragment$InstrumentLevelAdapter extends BaseExpandableListAdapter {
        final InstrumentUserDialogFragment fragment;
        /**
         * The facet is read on every call rather than copied, so changes to its lists appear after
         * notifyDataSetChanged.
         */
        Facet facet;

        public InstrumentUserDialogFragment$InstrumentLevelAdapter(InstrumentUserDialogFragment fragment, Facet facet) {
            this.fragment = fragment;
            this.facet = facet;
        }

        public FacetValue getGroupValue(int groupPosition) {
            return facet.getFacetValues().get(groupPosition);
        }

        public FacetValue getChildValue(int groupPosition, int childPosition) {
            // This assumes the group has sub facets. The list only asks for positions below
            // getChildrenCount, which is 0 when there are none.
            return facet.getFacetValues().get(groupPosition).getSubFacets().getFacetValues().get(childPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildValue(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final View view;
            InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder holder;
            // Only newly inflated child rows get the indent. Recycled ones come from child rows
            // and already carry it.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_level_list_item, parent, false);
                // indent
                view.setPadding(DimensionUtils.dpToPx(40), 0, 0, 0);
                holder = new InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder(this, view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder) view.getTag();
            }
            // Child rows pass false for isGroup, so their indicator is always hidden.
            holder.bind(getChildValue(groupPosition, childPosition), false, false);
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            FacetValue value = facet.getFacetValues().get(groupPosition);
            // Returning 0 for a value without sub facets also makes the fragment's onGroupClick
            // treat that group as directly selectable.
            return value.hasSubFacets() ? value.getSubFacets().getFacetValues().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupValue(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return facet.getFacetValues().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0L;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final View view;
            InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_level_list_item, parent, false);
                holder = new InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder(this, view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder) view.getTag();
            }
            holder.bind(getGroupValue(groupPosition), true, isExpanded);
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets taps on children reach the fragment's onChildClick.
            return true;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }
    }
