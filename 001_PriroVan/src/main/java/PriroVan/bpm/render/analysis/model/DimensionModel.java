/*
 * Delegates dimension administration to a DimensionAdminFacade looked up once when the model is
 * constructed. It reads process and dimension nodes, lists dimensions for the current user, and
 * creates, edits and removes user-defined dimensions. Ownership is set here rather than by
 * callers: creation stamps the logged-in user's id, and editing keeps the owner already stored.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.DimensionAdminException;
import PriroVan.analysis.model.DimensionAdminFacade;
import PriroVan.analysis.model.vo.DimensionNode;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.List;

public class DimensionModel {
	
	/**
	 * Shared by every method and obtained in the constructor from the service locator.
	 */
	private DimensionAdminFacade dimFacade = null;
	private static final Logger log = LoggerFactory.getLogger(DimensionModel.class);
	public DimensionModel() 
	{
		dimFacade = AnalysisServiceLocator.getInstance().getDimensionAdminFacade();
	}
	
	public DimensionNode getProcessNode(int idWfClass)
	{
		DimensionNode result = dimFacade.findProcessNode(idWfClass);
		return result;
	}

	public List<DimensionNode> getDimensionNodes(int idEnt, String srcPath,
			String srcDisplayPath) 
	{
		log.logParameters("getDimensionNodes",new Object[]{idEnt, srcPath});
		List<DimensionNode> result = dimFacade.findDimensionNodes(idEnt,srcPath,srcDisplayPath);
		return result;
	}
	
	public List<DimensionTO> getDimensions() 
	{
		log.logParameters("getDimensions");
		AuthenticationManager manager = new AuthenticationManager();		
		int idUser = manager.getCurrentUserInfo().getId();
		// The listing is scoped to the logged-in user's id, taken from the authentication manager.
		List<DimensionTO> result =  dimFacade.findDimensions(idUser);
		
		return  result;	
	}

	public DimensionTO createUserDimension(DimensionTO userDimensionTO) throws DimensionAdminException
	{
		log.logParameters("createUserDimension",userDimensionTO);
		AuthenticationManager manager = new AuthenticationManager();
		// Any idUser supplied by the caller is overwritten with the current user's id, and the
		// object the facade returns replaces the argument.
		userDimensionTO.setIdUser(manager.getCurrentUserInfo().getId());
		userDimensionTO = dimFacade.create(userDimensionTO);
		return userDimensionTO;
	}

	public DimensionTO editUserDimension(DimensionTO userDimensionTO) throws DimensionAdminException
	{
		log.logParameters("editUserDimension",userDimensionTO);
		// The stored record is read first so an edit cannot change the owner, whatever idUser the
		// incoming object carries.
		DimensionTO oldUserDimensionTO = dimFacade.find(userDimensionTO.getId());
		userDimensionTO.setIdUser(oldUserDimensionTO.getIdUser());
		userDimensionTO = dimFacade.edit(userDimensionTO);
		return userDimensionTO;
	}

	public void removeUserDimension(Integer idUserDimension)
	{
		log.logParameters("removeUserDimension",idUserDimension);
		dimFacade.remove(idUserDimension);
	}

}
