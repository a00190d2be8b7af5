/*
 * Carries grid and association view state across a page round trip. It stores that state in the
 * PageCache and writes it back onto the rebuilt page. saveState acts only for the listed
 * grid-related and save actions. It collects each join grid's page number and user filters, keyed
 * by grid id, plus each association's current left row id and flip flag under per-id keys.
 * restoreState reads the same keys and applies them to the grids and associations it finds by
 * walking the page's control tree recursively. Saving and restoring must therefore agree on key
 * strings and grid ids.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.JoinGridFilter;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.HTMLAssociation;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlContainer;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;
import PriroVan.bpm.render.view.html.HTMLPage;
import PriroVan.bpm.render.view.html.PageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Load and keeps the information to recreate the state of the form.
 */
public class StateManager
{
	private static final Logger log = LoggerFactory.getLogger(StateManager.class);

	public void saveState(PageCache pageCache, Actions action) 
	{
		log.logParameters("saveState", new Object[0]);
		// Any other action leaves the cache untouched, so values stored by an earlier save stay in
		// place.
		if (action == Actions.SAVE || action == Actions.ADDGRID || action == Actions.EDITGRID || action == Actions.REMOVEGRID || action == Actions.SAVEWIZARD || action == Actions.SAVEGRIDWITHOUTRETURN || action == Actions.SUBMITONCHANGE || action == Actions.SETGRIDPAGE)
		{
			// Grids are picked by type from the page cache's control table; this scan does not
			// descend into containers.
			Collection<HTMLJoinGrid> grids = getAllGrids(pageCache.getHtmlControls());
			Hashtable<Integer, Integer> pages = new Hashtable<Integer, Integer>();
			Hashtable<Integer, HashMap<Integer, JoinGridFilter>> filters =new Hashtable<Integer, HashMap<Integer, JoinGridFilter>>();
			
			for (HTMLJoinGrid htmlgrid : grids) 
			{
				int key = htmlgrid.getId();
				
				// Pages
				if (htmlgrid.getPageNumber() != null)
				{
					// A grid with no page number is left out, and on restore it then gets page 1
					// if a page table exists. Example: grid 3 is on page 2 and grid 7 has no page
					// number, which gives the table {3=2}. On restore, grid 3 gets page 2 and grid
					// 7 gets page 1.
					pages.put(key, htmlgrid.getPageNumber());
				}
				
				// Filters
				if (htmlgrid.getUserFilters().size() > 0)
				{
					filters.put(key, htmlgrid.getUserFilters());
				}
			}
			
			// Save pages.
			if(pages.size() > 0)
			{
				// The tables are cached only when they are non-empty, so a save with no pages or
				// filters keeps whatever tables an earlier save stored.
				pageCache.addCachedValue("gridcurrentpages", pages);
			}

			// Save filters
			if(filters.size() > 0)
			{
				pageCache.addCachedValue("gridfilters", filters);
			}
			
			// Saves the current row id for relatedpanels
			Collection<HTMLAssociation> associations = getAllAssociations(pageCache.getHtmlControls());
			for (HTMLAssociation association : associations) 
			{
				// Each key is the prefix plus the association id, for example st_Asscn_12 and
				// fl_Asscn_12; restoreState must build exactly the same strings.
				pageCache.addCachedValue("st_Asscn_" + association.getId(), association.getCurrentLeftRowId());
				pageCache.addCachedValue("fl_Asscn_" + association.getId(), association.getFlip());
			}
		}
	}
	
	private Collection<HTMLJoinGrid> getAllGrids(Hashtable<Integer, HTMLControl> controls)
	{
		log.logParameters("getAllGrids", new Object[]{controls});
        ArrayList<HTMLJoinGrid> result = new ArrayList<HTMLJoinGrid>();
        
        for (HTMLControl control : controls.values())
        {
			if (control instanceof HTMLJoinGrid) 
			{
				result.add((HTMLJoinGrid) control);
			}
		}
        
        log.logReturnValue("getAllGrids", result);
		return result;
	}

	private Collection<HTMLAssociation> getAllAssociations(Hashtable<Integer, HTMLControl> controls)
	{
		log.logParameters("getAllAssociations", new Object[]{controls});
	    ArrayList<HTMLAssociation> result = new ArrayList<HTMLAssociation>();
	    
	    for (HTMLControl control : controls.values())
	    {
			if (control instanceof HTMLAssociation) 
			{
				result.add((HTMLAssociation) control);
			}
		}
	    
	    log.logReturnValue("HTMLAssociation", result);
	    return result;
	}
	
	public void restoreState(PageCache pageCache, HTMLPage htmlPage, Locale culture)
	{
		log.logParameters("restoreState", new Object[]{pageCache, htmlPage});
		
		// With no cache there is nothing to restore, and the page keeps the values it was built
		// with.
		if (pageCache == null)
		{
			return;
		}
		
		Hashtable<Integer, Integer> pages = (Hashtable<Integer, Integer>) pageCache.getCachedValue("gridcurrentpages");
		Hashtable<Integer, HashMap<Integer, JoinGridFilter>> filters = (Hashtable<Integer, HashMap<Integer, JoinGridFilter>>) pageCache.getCachedValue("gridfilters");
		
		// Get all the grids in the form
		Collection<HTMLJoinGrid> grids = getAllInnerGrids(htmlPage);
		
		// Set the page number for each one
		if (pages != null) 
		{
			for (HTMLJoinGrid htmlgrid : grids) 
			{
				htmlgrid.setI18nLocale(culture);
				
				Integer pageNumber = pages.get(htmlgrid.getId());
				if(pageNumber != null)
				{
					htmlgrid.setPageNumber(pages.get(htmlgrid.getId()));
				}
				else
				{
					// A cached table that lacks this grid's id resets the grid to the first page.
					htmlgrid.setPageNumber(1);
				}
			}
		}

		//Fill the JoinGrid forms.
		
		if(filters != null)
		{
			for (HTMLJoinGrid htmlgrid : grids) 
			{
				HashMap<Integer, JoinGridFilter> userfilters = filters.get(htmlgrid.getId());
				if(userfilters != null)
				{
					// Grids missing from the filter table keep their current filters.
					htmlgrid.setUserFilters(userfilters);
				}
			}
		}
		
		//Fill the associations
		
		Collection<HTMLAssociation> associations = getAllInnerAssociations(htmlPage);
		for (HTMLAssociation association : associations) 
		{
			Integer currentRow = (Integer) pageCache.getCachedValue("st_Asscn_" + association.getId());
			Boolean flip = (Boolean)pageCache.getCachedValue("fl_Asscn_" + association.getId());
			// Whatever the cache returns for the row id is set unconditionally, while the flip
			// flag is applied only when it is non-null.
			association.setCurrentLeftRowId(currentRow);
			if (flip != null)
			{
				association.setFlip(flip);
			}
		}
	}
	
	private Collection<HTMLJoinGrid> getAllInnerGrids(HTMLControlContainer container) 
	{
		log.logParameters("getAllInnerGrids", new Object[]{container});
		ArrayList<HTMLJoinGrid> results = new ArrayList<HTMLJoinGrid>();
		Collection<HTMLControl> controls = container.getControls();
		for (HTMLControl control :  controls)
		{
			if (control instanceof HTMLJoinGrid) 
			{
				results.add((HTMLJoinGrid) control);
			}
			// The two checks run independently, so a control matching both types is added and also
			// searched for nested grids.
			if (control instanceof HTMLControlContainer) 
			{
				results.addAll(getAllInnerGrids((HTMLControlContainer) control));
			}
		}
		log.logReturnValue("getAllInnerGrids", results);
		return results;
	}
	
	private Collection<HTMLAssociation> getAllInnerAssociations(HTMLControlContainer container) 
	{
		log.logParameters("getAllInnerAssociations", new Object[]{container});
	    ArrayList<HTMLAssociation> results = new ArrayList<HTMLAssociation>();
	    Collection<HTMLControl> controls = container.getControls();
	    for (HTMLControl control :  controls)
	    {
			if (control instanceof HTMLAssociation) 
			{
			    results.add((HTMLAssociation) control);
			}
			if (control instanceof HTMLControlContainer) 
			{
			    // Uses the same recursive walk as getAllInnerGrids, collecting associations at any
			    // depth of nesting.
			    results.addAll(getAllInnerAssociations((HTMLControlContainer) control));
			}
	    }
	    log.logReturnValue("getAllInnerAssociations", results);
	    return results;
	}
}
