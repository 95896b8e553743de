/*
 * Downloads a division page, parses its fixtures and standings from the elements that
 * BaseElement.classList holds by class name, and lists the fixtures grouped into rounds under a
 * pinned round header. onCreate reads the url, the fixtures-per-round count and the competition
 * name from the intent, then starts FetchTblFix with this activity as its NetworkNotify.
 * onNotifyResults parses the page, fills all and alltables, and only then attaches the adapter.
 * The refresh menu item shows a spinner until that point. The table menu item passes alltables on
 * to CopaTableActivity.
 */
package com.rendavel.peru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elpis.libhtmlparser.elements.AnchorElement;
import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.rendavel.model.DataWrapper;
import com.rendavel.model.Fixture;
import com.rendavel.model.Tables;
import com.rendavel.network.FetchTblFix;
import com.rendavel.network.NetworkNotify;
import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class DivisionFixtureActivity extends Activity implements NetworkNotify
{
	
	DivisionFixtureAdapter adapter;
	/**
	 * Rounds in display order; each map holds one key, "Round n", mapped to that round's fixtures.
	 */
	ArrayList<HashMap<String, ArrayList<Fixture>>> all;
	/**
	 * Standings as one map keyed by competitionName; this is the shape CopaTableActivity reads.
	 */
	ArrayList<HashMap<String, ArrayList<Tables>>> alltables;
    AmazingListView lsComposer;
	AdView adView;
	/**
	 * Every parsed fixture, in page order until it is reversed in onNotifyResults.
	 */
	ArrayList<Fixture> fixtures;
	/**
	 * Fixtures per round. Parsed with Integer.parseInt in onNotifyResults, so it must hold a plain
	 * integer once trimmed.
	 */
	String Teamcount="";
	String competitionName="";
	public Menu optionsMenu;
	public ArrayList<Tables> tables;
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.copa_tbl_main);
        adView = (AdView) findViewById(R.id.admobcopa);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    all = new ArrayList<HashMap<String, ArrayList<Fixture>>>();
	    alltables = new ArrayList<HashMap<String, ArrayList<Tables>>>();
	    fixtures= new ArrayList<Fixture>();
        // The extra keys "divison", "teamcount" and "compe" must be set by the caller. The two
        // trimmed values must be non-null.
        String url=getIntent().getExtras().getString("divison");
        Teamcount=getIntent().getExtras().getString("teamcount").trim();
        competitionName=getIntent().getExtras().getString("compe").trim();
        // Passes itself as the NetworkNotify listener, together with the page url.
        new FetchTblFix(this,url).execute();

    }
	
	@Override
	public void onResume() {
	  super.onResume();
	  adView.resume();
	  
	}
	
	@Override
	public void onPause() {
	  // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
	  // between those two points.
	  adView.pause();
	  super.onPause();
	}
	
	@Override
	public void onDestroy() {
	  adView.destroy();
	  super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Kept so that setRefreshActionButtonState can reach the refresh item later.
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.fixture_menu, menu);
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		   // Shows the progress spinner in place of the refresh item while the page loads.
		   // onNotifyResults hides it.
		   setRefreshActionButtonState(refreshing);
		   return super.onPrepareOptionsMenu(menu);
		  }
	
	public void setRefreshActionButtonState(boolean refreshing) {
		// The flag is stored even when the menu does not exist yet, so the next
		// onPrepareOptionsMenu applies it.
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.refresh_ico_fixture);
			if (refreshItem != null) {
				if (refreshing) {
					
					refreshItem.setVisible(true);
					// Replaces the item's icon with an indeterminate progress layout; clearing the
					// action view brings the icon back before the item is hidden.
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);

				} else
				{
					refreshItem.setActionView(null);
					refreshItem.setVisible(false);
				}
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem anItem) {
		if(anItem.getItemId()==R.id.menu_ico_table)
		{
					
			// Opens the standings only after a table has been parsed; before that, the tap does
			// nothing.
			if(alltables !=null && alltables.size()>0)
			{	
				
	        	final Intent intent = new Intent(this, CopaTableActivity.class);
	        	intent.putExtra("data", new DataWrapper(alltables));	
	        	 
	        	startActivity(intent);
				
			}
			
		}

		// Returns true for every item, so no selection reaches the default Activity handling.
		return true;
	}

	
	
	class DivisionFixtureAdapter extends AmazingAdapter {

		@Override
		public int getCount() {
			//total number of fixtures over all rounds
			int res= 0;
			for (int i=0; i<all.size(); i++) {
				String Key= (String) all.get(i).keySet().toArray()[0];
				ArrayList<Fixture> tbls= all.get(i).get(Key);
				res += tbls.size();
			}
			return res;
		}
		@Override
		public Fixture getItem(int position) {
			//return the fixture object at position
			int c= 0;
			for (int i=0; i<all.size(); i++) {
				if (position >= c && position < c + all.get(i).get(all.get(i).keySet().toArray()[0]).size())
					return all.get(i).get(all.get(i).keySet().toArray()[0]).get(position-c);
				c += all.get(i).get(all.get(i).keySet().toArray()[0]).size();
			}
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
				view.findViewById(R.id.roundname).setVisibility(View.VISIBLE);
				
				//display the current round  name for this position
				TextView lSectionTitle = (TextView) view.findViewById(R.id.roundname);
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
			} else {
				view.findViewById(R.id.roundname).setVisibility(View.GONE);
				
			}
		}
		
		@Override
		public View getAmazingView(int position, View convertView, ViewGroup parent) {
			
	        if (convertView == null) {
	        	convertView = getLayoutInflater().inflate(R.layout.division_item, null);
	        }

	        // Unlike the standings adapter, a fresh holder is built and the four views are looked
	        // up on every bind; nothing is stored in the tag.
	        ViewHolder holder = new ViewHolder();
	            
		  	holder.lName = (TextView) convertView.findViewById(R.id.divisionteamoneTxt); 	
		  	holder.ldate = (TextView) convertView.findViewById(R.id.divisiondateTxt);
		  	holder.lscond = (TextView) convertView.findViewById(R.id.divisionteamsecondTxt);
		  	holder.score= (TextView) convertView.findViewById(R.id.divisionscoreTxt);

	        Fixture fixture = getItem(position);
	        
	        holder.lName.setText(fixture.firstname);
	        holder.ldate.setText(fixture.date);
	        holder.lscond.setText(fixture.secondname);
	        holder.score.setText(fixture.score);

	        return convertView;
		}
		
		
		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView)header.findViewById(R.id.roundname);
			String sectionName=getSections()[getSectionForPosition(position)];
			lSectionHeader.setText(sectionName);
			//set the round name on the pinned view header
			
		}

		@Override
		public int getPositionForSection(int section) {
			if (section < 0) section = 0;
			// Same clamping as in the standings list. For example, with rounds of 8 fixtures,
			// section 2 returns position 16.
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
			// -1 means the position lies past the last fixture.
			return -1;
		}

		@Override
		public String[] getSections() {
			//returns the round name for every valid section index
			String[] res= new String[all.size()];
			for (int i=0; i<all.size(); i++) res[i]= (String) all.get(i).keySet().toArray()[0];
			return res;
		}
		
	class ViewHolder {  
		  	
		  	public TextView lName ;
		  	public TextView ldate;
		  	public TextView lscond;
		  	public TextView score;
		  	
		}
}
	@Override
	public void onNotifyResults(Object[] results) {
	
		setRefreshActionButtonState(false);
		// classList is a static map from a class name to the elements carrying it, read here
		// without a reference to the fetch task.
		Vector<BaseElement> DivTags=BaseElement.classList.get("fixtures_round");
		try{
			
		if(DivTags !=null)
		{	for (int i = 0; i < DivTags.size(); i++) 
			{
				 for (BaseElement baseElement : DivTags.get(i).childNode) {
					
					 // Only child divs whose class contains "row" are fixtures. Child 1 holds the
					 // date, the first child of child 2 is the link holding the team names, and
					 // child 3 holds the score.
					 if(baseElement instanceof DivElement && baseElement.getAttribute("class").toString().contains("row"))
					 {
						 
						 Fixture fixture=new Fixture();
						 final BaseElement row_DateChild=baseElement.childNode.get(1);
						 final BaseElement row_PlayChild=baseElement.childNode.get(2).childNode.get(0);
						 final BaseElement row_scr=baseElement.childNode.get(3);
				
						 if(row_PlayChild instanceof AnchorElement)
						 {
							 // The link text is split on "-": part 0 becomes the first team and
							 // part 1 the second.
							 String[] TempVal=row_PlayChild.innerHTML.toString().split("-");
							 fixture.firstname=TempVal[0];
							 fixture.secondname=TempVal[1];
						
						 }
						 if(row_DateChild instanceof DivElement)
						 {
							 fixture.date=row_DateChild.innerHTML.toString();
						
						 }
						 if(row_scr instanceof DivElement)
						 {
							 // The score is the text between the first <strong> and the following
							 // </strong> in the score cell.
							 fixture.score=row_scr.innerHTML.toString().split("<strong>")[1].split("</strong>")[0];
						 }
					        
						 fixtures.add(fixture);
						 
						 
					 }
			
					}
				
				 
				 
				 
			}	 
		}
		
		
		Vector<BaseElement> tblTags=BaseElement.classList.get("table");
		final ArrayList<Tables> table=new ArrayList<Tables>();
		if(tblTags !=null)
		{	
			// Only the first element with class "table" is read; it needs more than one child to
			// yield any rows.
			BaseElement actualdiv=tblTags.get(0);
			if(actualdiv.childNode.size()>1)
			{ 
				Vector<BaseElement> TrDiTags=actualdiv.childNode;
				int trstart=0;
					for (BaseElement trElement : TrDiTags) 
					{
										
									
						// The first two children are skipped, so team rows start at the third.
						if(trstart >1)
						{	Vector<BaseElement> Tdtags=trElement.childNode;
							final Tables newitems=new Tables();
							// The cells are read by fixed index: 1 holds the team link, 2 the
							// played count, 8 the goal difference and 9 the points.
							final BaseElement GDEle=Tdtags.get(8);
							final BaseElement PoEle=Tdtags.get(9);
							final BaseElement PLEle=Tdtags.get(2);
							final BaseElement matchele=Tdtags.get(1).childNode.get(0);
							
							if(matchele instanceof AnchorElement)
							{
								newitems.teamname=matchele.innerHTML.toString();
							}
							if(PLEle instanceof DivElement)
							{
								newitems.played=PLEle.innerHTML.toString();
							}
							if(GDEle instanceof DivElement)
							{
								newitems.goaldiff=GDEle.innerHTML.toString();
						
							}
							if(PoEle instanceof DivElement)
							{
								newitems.points=PoEle.innerHTML.toString();
								
							
							}
							table.add(newitems);
						
						}
						trstart++;
					}
			  
				HashMap<String, ArrayList<Tables>> pair=new HashMap<String, ArrayList<Tables>>();
				// The competition name is the single key, so the standings screen shows it as the
				// group header.
				pair.put(competitionName, table);
				alltables.add(pair);
			  
			  
			}
		}
		
		
		// Reversed so the page's last fixtures come first and become Round 1.
		Collections.reverse(fixtures);
		all.clear();
		// Integer division drops any remainder. With 25 fixtures and Teamcount "8", there are 3
		// rounds, and the 25th fixture is not shown.
		int Totalround= fixtures.size()/Integer.parseInt(Teamcount);
		int Round=0;
		int GamePlayed=Integer.parseInt(Teamcount);
		// to calculate subList
		
		for(int i=1;i<=Totalround;i++){
			final HashMap<String, ArrayList<Fixture>> fix=new HashMap<String, ArrayList<Fixture>>();
			final ArrayList<Fixture> tempfix=new ArrayList<Fixture>();
			Round++;
						
			// Round i takes fixtures (i-1)*GamePlayed up to but not including i*GamePlayed, so
			// with 8 per round, Round 2 holds indexes 8 to 15.
			tempfix.addAll(fixtures.subList((i-1)*GamePlayed, i*GamePlayed));
			
			fix.put("Round "+ Round, tempfix);
			all.add(fix);
			
		}
		
		// The list and its adapter are set up only here, after all is filled, because the adapter
		// reads all on every call.
		lsComposer = (AmazingListView) findViewById(R.id.lsComposer);
        lsComposer.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.division_header, lsComposer, false));
        lsComposer.setAdapter(adapter = new DivisionFixtureAdapter());
			}catch(Exception e){
			// a page that does not match the expected layout leaves the list unchanged
		}
	}

	/**
	 * Network error, download start and completion, and mobile-data notices are ignored, so the
	 * spinner stays until onNotifyResults runs.
	 */
	@Override
	public void onNotifyNetworkError() {
		
	}
	@Override
	public void onNotifyDownloadStarted() {
		
	}
	@Override
	public void onNotifyDownloadComplete() {
		
	}
	@Override
	public void onNotifyMobileDataOnly() {
		
	}

}
