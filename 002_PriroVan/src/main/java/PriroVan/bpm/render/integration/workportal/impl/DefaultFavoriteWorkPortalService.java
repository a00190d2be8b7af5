/*
 * Stores and removes favorites for the current user in the work portal. saveFavorite checks the
 * type and object id, builds an XML definition keyed by a fresh random UUID, and persists it
 * through the FavoriteFacade from WorkFlowServiceLocator, returning the new id as JSON.
 * deleteFavorite deletes a favorite only when its guid appears among the current user's favorites,
 * then reports the outcome as JSON. Failures outside the inner deletion loop are logged and
 * rethrown as BaseIntegrationException with status 500.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.FavoriteDefinition;
import PriroVan.bpm.render.integration.vo.FavoriteType;
import PriroVan.bpm.render.integration.vo.TagType;
import PriroVan.bpm.render.integration.workportal.adapter.FavoriteJsonAdapter;
import PriroVan.bpm.render.integration.workportal.adapter.util.IntegrationUtils;
import PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService;
import PriroVan.bpm.render.integration.workportal.parameter.FavoriteRenderParameter;
import PriroVan.bpm.render.metadata.MetadataException;

import java.nio.charset.Charset;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

/**
 * This class contains the implementation of all the service methods required by
 * the client FavoriteWorkPortalService
 *
 * @see FavoriteWorkPortalService
 *
 */
public class DefaultFavoriteWorkPortalService extends BaseRestServiceImpl implements FavoriteWorkPortalService {

    private Logger log = LoggerFactory.getLogger(DefaultFavoriteWorkPortalService.class);

    /**
     * Save a favorite for a certain object
     *
     * @param serviceParameter
     * @return the id of the stored Favorite
     */
    @Override
    public String saveFavorite(ServiceParameter serviceParameter) {
        try {
            FavoriteDefinition favorite = new FavoriteDefinition();
            // The same UUID goes into the XML and into the guid field, so the stored definition
            // and its key match.
            UUID uuid = UUID.randomUUID();
            HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");
            String favoriteType = (String) serviceParameter.getTypeParameter(FavoriteRenderParameter.favoriteType.name());
            String idObject = (String) serviceParameter.getTypeParameter(FavoriteRenderParameter.idObject.name());

            // Both required parameters are checked before any XML is built; the exceptions thrown
            // here are caught below and end as status 500.
            if (favoriteType == null) {
                throw new IllegalArgumentException("favoriteType is null");
            }

            if (idObject == null) {
                throw new IllegalArgumentException("idObject is null");
            }

            // FavoriteType.valueOf needs the exact constant name; an unknown or wrongly cased
            // value throws IllegalArgumentException, which also ends as a 500.
            String xml
                    = IntegrationUtils.getInstance().getXml(getCUser().get_idUser(), idObject, FavoriteType.valueOf(
                            favoriteType), uuid);
            favorite.setGuidFavorite(uuid);
            // The XML is stored twice, as UTF-8 bytes and as the string, so both fields hold the
            // same content.
            byte[] xmlBytes = xml.getBytes(Charset.forName("UTF-8"));
            favorite.setXmlFavoriteDefinitionBytes(xmlBytes);
            favorite.setXmlFavoriteDefinition(xml);
            WorkFlowServiceLocator workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
            FavoriteFacade favoriteFacade = workFlowServiceLocator.getFavoriteFacade();
            // The response uses the entity returned by create, so the reported id is the one the
            // facade stored.
            favorite = favoriteFacade.create(favorite);
            return FavoriteJsonAdapter.getInstance().getFavoriteId(favorite).toString();
        } catch (MetadataException ex) {
            log.error(ex, ex);
            throw new BaseIntegrationException(500, ex);
        } catch (Exception ex) {
            log.error(ex, ex);
            throw new BaseIntegrationException(500, ex);
        }
    }

    /**
     * Delete a Favorite
     *
     * @param serviceParameter
     * @return the result of the operation
     */
    @Override
    public String deleteFavorite(ServiceParameter serviceParameter) {
        try {
            HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");
            String guidFavorite = (String) serviceParameter.getTypeParameter(FavoriteRenderParameter.guidFavorite.name());
            WorkFlowServiceLocator workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
            FavoriteFacade favoriteFacade = workFlowServiceLocator.getFavoriteFacade();
            // Stays false when none of the user's favorites has the requested guid, including when
            // the guid parameter is missing.
            Boolean deleted = false;
            try {
                // only a favorite of the current user is deleted
                for (Favorite favorite : favoriteFacade.<Favorite>getFavorites(getCUser().get_idUser(), TagType.IDUSER)) {
                    // The loop keeps scanning after a match, so each matching entry leads to a
                    // delete call.
                    if (favorite.getGuidFavorite().equals(guidFavorite)) {
                        favoriteFacade.delete(guidFavorite);
                        deleted = true;
                    }
                }

            } catch (Exception ex) {
                // Errors while listing or deleting are logged and reported as not deleted, rather
                // than as a 500.
                log.error(ex, ex);
                deleted = false;
            }
            return FavoriteJsonAdapter.getInstance().isFavoriteDeleted(deleted).toString();
        } catch (MetadataException ex) {
            log.error(ex, ex);
            throw new BaseIntegrationException(500, ex);
        } catch (Exception ex) {
            log.error(ex, ex);
            throw new BaseIntegrationException(500, ex);
        }
    }

}
