/*
 * Loads every user group through the user group facade and replaces each group's display name with
 * the value the ResourceManager returns for it. It returns the same group objects it changed.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.baas.BAUserGroupFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.BAUserGroup;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.List;

public class UsersAndGroupsModel 
{
	public List<BAUserGroup> getGroups() 
	{
		List<BAUserGroup> groups = null;
		ResourceManager resourceManager = new ResourceManager();
		BAUserGroupFacade facade = BaasServiceLocator.getInstance().getBAUserGroupFacade();
		
		groups = facade.findAll();
		
		for (BAUserGroup group : groups)
		{
			// The lookup is keyed by metadata type, field name and group id, and the stored name
			// is passed in as well.
			String displayName = resourceManager.getMetadataResourceValue(EMetadataType.BAUSERGROUP, "userGroupDisplayName", group.getIdBAUserGroup(), group.getUserGroupDisplayName());
			group.setUserGroupDisplayName(displayName);
		}
		
		return groups;
	}

}
