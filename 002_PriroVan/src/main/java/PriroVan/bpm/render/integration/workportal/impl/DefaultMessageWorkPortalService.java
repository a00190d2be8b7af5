/*
 * Serves the work-portal message operations of a case: listing, adding, replying to, removing and
 * categorising comments, renaming colour categories, and counting new comments. Each case's
 * comments live as one JSON string in a Comment record, fetched by case number through the
 * CommentFacade obtained from WorkFlowServiceLocator. A case-level operation reads its inputs from
 * the ServiceParameter, lets MessageJsonAdapter rewrite that JSON, stores the record back and
 * returns a JSON string built by the adapter. Unexpected failures are rethrown as
 * BaseIntegrationException with status 500. Storage failures in remove, set-category and rename
 * are instead reported inside the response as a false flag with the exception message.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.CommentFacade;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.CategoryColor;
import PriroVan.bpm.render.integration.vo.Comment;
import PriroVan.bpm.render.integration.vo.User;
import PriroVan.bpm.render.integration.vo.dataset.PaginationInfo;
import PriroVan.bpm.render.integration.workportal.adapter.MessageJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.parameter.MessageRenderParameter;
import PriroVan.bpm.render.metadata.MetadataException;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DefaultMessageWorkPortalService extends BaseRestServiceImpl implements MessageWorkPortalSevice {

    @Override
    public String getComments(ServiceParameter serviceParameter) {
        try {
            // The idCase parameter is the case number used as the key of the stored comment
            // record; each cast assumes the parameter's type, and a mismatch throws
            // ClassCastException, which the catch below turns into a 500.
            final String radNumber = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final Integer idColorCategory = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.idColorCategory.name());

            final Integer pag = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.pag.name());
            final Integer pagSize = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.pagSize.name());

            // Page and page size come from the request; the same instance reaches the adapter and
            // comes back with the result, so any values the adapter sets on it travel with the
            // JSON.
            final PaginationInfo paginationInfo = new PaginationInfo(pag, pagSize, 0);

            final Entry<String, PaginationInfo> comments = this.getComments(radNumber, idColorCategory, paginationInfo);

            // The adapter merges the comments JSON string and the pagination into the client
            // response.
            return MessageJsonAdapter.getInstance().getCommentsJson(comments).toString();

        } catch (MetadataException e) {
            // Both catch branches wrap the cause the same way, as a 500 integration error.
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }

    }

    @Override
    public String createComment(ServiceParameter serviceParameter) {

        try {
            final String radNumber = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final String commentText = (String) serviceParameter.getTypeParameter(MessageRenderParameter.comment.name());

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            // A null record means nothing is stored yet for the case, so a new record is created;
            // otherwise the new comment is added to the existing JSON.
            final Comment comment = commentFacade.getComentByRadNumber(radNumber);

            // The user from the base service is passed to the adapter with the comment text.
            final User user = this.getUser();

            JSONObject response;

            if (comment == null) {
                response = this.createComment(commentFacade, radNumber, commentText, user);
            } else {
                response = this.updateComment(commentFacade, comment.getJsonComments(), comment, commentText, user);
            }

            return response.toString();

        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }
    }

    private Entry<String, PaginationInfo> getComments(final String radNumber, final Integer idColorCategory, final PaginationInfo paginationInfo) {
        // The public listing uses this overload with allComments false and getUsers true.
        return this.getComments(radNumber, idColorCategory, paginationInfo, Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * The flags are forwarded unchanged to the adapter; every path returns the caller's
     * paginationInfo instance.
     */
    private Entry<String, PaginationInfo> getComments(final String radNumber, final Integer idColorCategory, final PaginationInfo paginationInfo, final Boolean allComments, final Boolean getUsers) {
        final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

        final Comment comment = commentFacade.getComentByRadNumber(radNumber);

        if (comment != null) {
            final JSONObject jsonComments = MessageJsonAdapter.getInstance().getComments(comment.getJsonComments(), idColorCategory, paginationInfo, allComments, getUsers);
            return new SimpleEntry<String, PaginationInfo>(jsonComments.toString(), paginationInfo);
        }

        // With no stored record the result is the adapter's empty JSON object, and pagination is
        // returned as the adapter never saw it.
        final Entry<String, PaginationInfo> comments = new SimpleEntry<String, PaginationInfo>(MessageJsonAdapter.getInstance().emtpyJsonObject().toString(), paginationInfo);

        return comments;
    }

    /**
     * The adapter returns a map with two entries: "COMMENT_JSON", the full document to store, and
     * "RESPONSE_JSON", what the client receives.
     */
    private JSONObject createComment(final CommentFacade commentFacade, final String radNumber, final String commentText, final User user) {
        final Map<String, JSONObject> response = MessageJsonAdapter.getInstance().createJsonComment(commentText, user);

        // A null map is treated as an error; the public caller catches the IllegalStateException
        // and rethrows it as a 500.
        if (response == null) {
            throw new IllegalStateException("response is null");
        }

        final Comment comment = new Comment();

        final JSONObject jsonComment = response.get("COMMENT_JSON");

        // A missing "COMMENT_JSON" entry stores an empty string rather than failing.
        comment.setJsonComments(jsonComment != null ? jsonComment.toString() : "");
        comment.setRadNumber(radNumber);

        // The record is created before the response is returned, so a failing create yields no
        // response and surfaces as a 500.
        commentFacade.create(comment);

        return response.get("RESPONSE_JSON");
    }

    private JSONObject updateComment(final CommentFacade commentFacade, final String jsonComment, final Comment comment, final String commentText, final User user) {
        // Same two-entry map contract as createJsonComment, but the adapter starts from the JSON
        // already stored for the case.
        final Map<String, JSONObject> response = MessageJsonAdapter.getInstance().updateJsonComment(jsonComment, commentText, user);

        if (response == null) {
            throw new IllegalStateException("response is null");
        }

        final JSONObject comments = response.get("COMMENT_JSON");

        comment.setJsonComments(jsonComment != null ? comments.toString() : comment.getJsonComments());

        // Unlike the remove and category operations, an update failure here propagates and becomes
        // a 500.
        commentFacade.update(comment);

        return response.get("RESPONSE_JSON");
    }

    @Override
    public String removeComment(ServiceParameter serviceParameter) {
        try {

            final String idCase = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final String idComment = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idComment.name());

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            final Comment comment = commentFacade.getComentByRadNumber(idCase);

            // The flag starts as success and stays so when the case has no record, so removing
            // from a case without comments reports success.
            Entry<Boolean, String> removed = new SimpleEntry<Boolean, String>(Boolean.TRUE, "");

            if (comment != null) {
                // The adapter returns the case JSON with the comment identified by idComment taken
                // out; the result replaces the stored string.
                final JSONObject jsonComments = MessageJsonAdapter.getInstance().removeComment(comment.getJsonComments(), idComment);

                comment.setJsonComments(jsonComments.toString());

                // A storage failure is reported in the response body as false plus the exception
                // message rather than as a 500.
                try {
                    commentFacade.update(comment);
                } catch (Exception e) {
                    removed = new SimpleEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
                }
            }

            // The flag and message pair is turned into the shared acknowledgement JSON.
            return MessageJsonAdapter.getInstance().responseCommentsJson(removed).toString();

        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }

    }

    @Override
    public String getCategoryColors(ServiceParameter serviceParameter) {
        try {
            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            // Not tied to a case: the facade's full list of colour categories is returned.
            final List<CategoryColor> categoryColors = commentFacade.getCategoryColors();

            return MessageJsonAdapter.getInstance().getCategoryColorsJson(categoryColors).toString();
        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }
    }

    @Override
    public String renameCategoryColor(ServiceParameter serviceParameter) {
        try {
            Entry<Boolean, String> renamed = new SimpleEntry<Boolean, String>(Boolean.TRUE, "");

            final Integer idColorCategory = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.idColorCategory.name());
            final String colorName = (String) serviceParameter.getTypeParameter(MessageRenderParameter.colorName.name());

            // Only id and name are set on the CategoryColor handed to updateCategoryColor.
            final CategoryColor categoryColor = new CategoryColor();

            categoryColor.setCategoryName(colorName);
            categoryColor.setId(idColorCategory);

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            try {
                // As with comment removal, a failing update becomes a false flag in the response.
                commentFacade.updateCategoryColor(categoryColor);
            } catch (Exception e) {
                renamed = new SimpleEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
            }

            return MessageJsonAdapter.getInstance().responseCommentsJson(renamed).toString();
        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }
    }

    @Override
    public String setCommentCategory(ServiceParameter serviceParameter) {
        try {
            Entry<Boolean, String> setCategory = new SimpleEntry<Boolean, String>(Boolean.TRUE, "");

            final Integer idColorCategory = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.idColorCategory.name());
            final String idComment = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idComment.name());
            final String idCase = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            final Comment comment = commentFacade.getComentByRadNumber(idCase);

            final MessageJsonAdapter messageJsonAdapter = MessageJsonAdapter.getInstance();

            // Without a record nothing changes and the default success flag is returned.
            if (comment != null) {
                // The adapter rewrites the case JSON so the comment identified by idComment
                // carries idColorCategory.
                final JSONObject jsonComments = messageJsonAdapter.setCategoryToComment(comment.getJsonComments(), idComment, idColorCategory);

                comment.setJsonComments(jsonComments.toString());

                try {
                    commentFacade.update(comment);
                } catch (Exception e) {
                    setCategory = new SimpleEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
                }
            }

            return messageJsonAdapter.responseCommentsJson(setCategory).toString();
        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }

    }

    @Override
    public String replyComment(ServiceParameter serviceParameter) {
        try {
            // Returned as an empty object when the case has no stored record.
            JSONObject jsonResponse = new JSONObject();

            final String idCase = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final String idComment = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idComment.name());
            final String commentText = (String) serviceParameter.getTypeParameter(MessageRenderParameter.comment.name());

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            final Comment comment = commentFacade.getComentByRadNumber(idCase);

            if (comment != null) {
                // The reply is attached to the comment identified by idComment, together with the
                // current user; the map holds the same two entries as in createComment.
                final Map<String, JSONObject> response = MessageJsonAdapter.getInstance().replyComment(comment.getJsonComments(), idComment, commentText, this.getUser());

                if (response == null) {
                    throw new IllegalStateException("response is null");
                }

                final JSONObject jsonComment = response.get("COMMENT_JSON");

                comment.setJsonComments(jsonComment.toString());

                // An update failure propagates and becomes a 500, unlike in removeReply.
                commentFacade.update(comment);

                jsonResponse = response.get("RESPONSE_JSON");
            }

            return jsonResponse.toString();

        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }

    }

    @Override
    public String removeReply(ServiceParameter serviceParameter) {
        try {
            Entry<Boolean, String> removed = new SimpleEntry<Boolean, String>(Boolean.TRUE, "");

            final String idCase = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final String idComment = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idComment.name());
            final String idReply = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idReply.name());

            final CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();

            final Comment comment = commentFacade.getComentByRadNumber(idCase);

            final MessageJsonAdapter messageJsonAdapter = MessageJsonAdapter.getInstance();

            if (comment != null) {
                // The adapter drops reply idReply from comment idComment and returns the rewritten
                // case JSON.
                final JSONObject jsonComments = messageJsonAdapter.removeReply(comment.getJsonComments(), idComment, idReply);

                comment.setJsonComments(jsonComments.toString());

                try {
                    // A failing update is reported as false with the exception message.
                    commentFacade.update(comment);
                } catch (Exception e) {
                    removed = new SimpleEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
                }
            }

            return messageJsonAdapter.responseCommentsJson(removed).toString();

        } catch (MetadataException e) {
            throw new BaseIntegrationException(500, e);
        } catch (Exception e) {
            throw new BaseIntegrationException(500, e);
        }

    }

    @Override
    public String countNewComments(ServiceParameter serviceParameter) {
        try {

            // Returned unchanged as (0, 0) when nothing newer than the client's last comment
            // exists.
            Entry<Integer, Integer> commentsCount = new SimpleEntry<Integer, Integer>(0, 0);

            final String idCase = (String) serviceParameter.getTypeParameter(MessageRenderParameter.idCase.name());
            final Integer idLastComment = (Integer) serviceParameter.getTypeParameter(MessageRenderParameter.idLastComment.name());

            // Fixed first page of ten; its max id is read after the adapter has processed the case
            // JSON.
            final PaginationInfo paginationInfo = new PaginationInfo(1, 10, -1);

            // Category -1 with allComments true and getUsers false is what this overload passes to
            // the adapter for the count.
            final Entry<String, PaginationInfo> comments = this.getComments(idCase, -1, paginationInfo, Boolean.TRUE, Boolean.FALSE);

            final MessageJsonAdapter messageJsonAdapter = MessageJsonAdapter.getInstance();

            // The adapter count runs only when the stored max id exceeds the client's last seen
            // id: max id 12 with idLastComment 9 counts, 9 with 9 keeps (0, 0); a null
            // idLastComment fails on unboxing and surfaces as a 500.
            if (comments.getValue().getMaxId() > idLastComment) {
                commentsCount = messageJsonAdapter.countNewComments(comments.getKey(), idLastComment);
            }

            return messageJsonAdapter.getJsonCommentCount(commentsCount).toString();

        } catch (Exception e) {
            // A single catch here wraps every failure as a 500.
            throw new BaseIntegrationException(500, e);
        }

    }

}
