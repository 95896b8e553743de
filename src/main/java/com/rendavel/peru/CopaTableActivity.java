/*
 * Shows standings for several groups as one scrolling list with a pinned group header, reading the
 * groups from the DataWrapper passed in the "data" extra. Each entry of all is a map holding a
 * single group name mapped to that group's teams. The adapter flattens these, so list positions
 * run through group 0's teams, then group 1's, and so on. Its section methods convert between
 * those flat positions and group indexes, and both the in-row header and the pinned header show
 * the group name for a position. A banner ad is requested once, on creation.
 */
package com.rendavel.peru;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavel.model.DataWrapper;
import com.rendavel.model.Tables;
import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class CopaTableActivity extends Activity
{
	SectionComposerAdapter adapter; 
	/**
	 * One single-key map per group, in display order. Every adapter method reads it live, so it
	 * must be set before the adapter is attached.
	 */
	ArrayList<HashMap<String, ArrayList<Tables>>> all; 
    AmazingListView lsComposer;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.copa_tbl_main);
        
    	//get stored data from previous activity
    	final DataWrapper dw = (DataWrapper) getIntent().getSerializableExtra("data");
	    // This is the list that DivisionFixtureActivity wraps as alltables, read here before the
	    // adapter below is created.
	    all = dw.getGroups();
        
        AdView adView = (AdView) findViewById(R.id.admobcopa);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	   
	    lsComposer = (AmazingListView) findViewById(R.id.lsComposer);
        
	    // The header is inflated with lsComposer as parent only for its layout params; false keeps
	    // it from being added as a child.
	    lsComposer.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.copa_table_header, lsComposer, false));
        lsComposer.setAdapter(adapter = new SectionComposerAdapter());
      
    }
	class SectionComposerAdapter extends AmazingAdapter {

		@Override
		public int getCount() {
			//total number of teams over all groups
			int res= 0;
			for (int i=0; i<all.size(); i++) {
				// Each map holds one key, so the first element of its key set is the group name.
				String Key= (String) all.get(i).keySet().toArray()[0];
				ArrayList<Tables> tbls= all.get(i).get(Key);
				res += tbls.size();
			}
			return res;
		}
		@Override
		public Tables getItem(int position) {
			//return the team at position
			int c= 0;
			for (int i=0; i<all.size(); i++) {
				// Walks the groups, keeping c as the flat index of the current group's first team.
				// With groups of 4 and 4, position 5 fails the first group (0..3), c becomes 4,
				// then matches the second group and returns its element 5-4=1.
				if (position >= c && position < c + all.get(i).get(all.get(i).keySet().toArray()[0]).size())
					return all.get(i).get(all.get(i).keySet().toArray()[0]).get(position-c);
				c += all.get(i).get(all.get(i).keySet().toArray()[0]).size();
			}
			// Reached only for a position at or past getCount.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		protected void onNextPageRequested(int page) {
        }

		@Override
		protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
			if (displaySectionHeader) {
				view.findViewById(R.id.groupname).setVisibility(View.VISIBLE);
				view.findViewById(R.id.headerdetails).setVisibility(View.VISIBLE);
				//display the current group name for this position
				TextView lSectionTitle = (TextView) view.findViewById(R.id.groupname);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
			} else {
				view.findViewById(R.id.groupname).setVisibility(View.GONE);
				view.findViewById(R.id.headerdetails).setVisibility(View.GONE);
			}
		}
		
		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
	        if (convertView == null) {
	        	// A row is inflated only when no recycled view is given; its holder is kept in the
	        	// tag, so reused rows skip the four lookups.
	        	convertView = getLayoutInflater().inflate(R.layout.copa_table_layout, null);
	        	
	        holder = new ViewHolder();
	            
		  		holder.lName = (TextView) convertView.findViewById(R.id.team_name); 	
		  	 	holder.lPlayed = (TextView) convertView.findViewById(R.id.team_palyed); 
		  	 	holder.lGD = (TextView) convertView.findViewById(R.id.team_gd);
		  	 	holder.lPTS = (TextView) convertView.findViewById(R.id.team_pts);
		  	 	
	
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        Tables team = getItem(position);
	        
	        holder.lName.setText(team.teamname);
	        holder.lPlayed.setText(team.played);
	        holder.lGD.setText(team.goaldiff);
	        holder.lPTS.setText(team.points);

	        return convertView;
		}
		
		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView)header.findViewById(R.id.groupname);
			String sectionName=getSections()[getSectionForPosition(position)];
			lSectionHeader.setText(sectionName);
			//set the group name on the pinned view header
			
		}

		@Override
		public int getPositionForSection(int section) {
			// The section is clamped into 0..size-1. With groups of 4 and 4, section 5 becomes 1
			// and returns 4, the first team of the second group. With no groups it becomes -1, the
			// loop never runs, and 0 is returned.
			if (section < 0) section = 0;
			if (section >= all.size()) section = all.size()-1;
			int c = 0;
			for (int i=0; i<all.size(); i++) { 	
				if (section == i) { 
					return c;
				}
				c += all.get(i).get(all.get(i).keySet().toArray()[0]).size();
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			int c = 0;
			for (int i=0; i<all.size(); i++) {
				if (position >= c && position < c + all.get(i).get(all.get(i).keySet().toArray()[0]).size()) {
					return i;
				}
				c += all.get(i).get(all.get(i).keySet().toArray()[0]).size();
			}
			// -1 means the position lies past the last team of every group.
			return -1;
		}

		@Override
		public String[] getSections() {
			//returns the group name for every valid section index
			String[] res= new String[all.size()];
			for (int i=0; i<all.size(); i++) res[i]= (String) all.get(i).keySet().toArray()[0];
			return res;
		}
		
	
		class ViewHolder {  
		  	public TextView lName ;
		  	public TextView lPlayed ;
		  	public TextView lGD;
		  	public TextView lPTS;
		  	public TextView score;
		  	public TextView group;
		  	public TextView stadium;
		  	
		  }
	} 
}
