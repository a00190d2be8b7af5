package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Cache.PriroVanCache;
import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CachePrefix;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.CategoryColor;
import PriroVan.bpm.render.integration.vo.Credential;
import PriroVan.bpm.render.integration.vo.User;
import PriroVan.bpm.render.integration.vo.dataset.PaginationInfo;
import PriroVan.bpm.render.integration.workportal.adapter.util.JsonCommentVO;
import PriroVan.bpm.render.integration.workportal.adapter.util.MessageJsonElements;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * Adapter to manage Message Json Objects.
 */
public class MessageJsonAdapter {

    /**
     * Response json map.
     */
    public static final String RESPONSE_JSON = "RESPONSE_JSON";

    /**
     * Comments json map
     */
    public static final String COMMENT_JSON = "COMMENT_JSON";

    /**
     * Default instance.
     */
    private static MessageJsonAdapter messageJsonAdapter;

    /**
     * Logger instance.
     */
    private Logger log = LoggerFactory.getLogger(MessageJsonAdapter.class);

    /**
     * The constructor is protected so subclasses can be created, while other code is meant to go
     * through getInstance.
     */
    protected MessageJsonAdapter() {
    }

    /**
     * @return Returns the messageJsonAdapter.
     */
    public static MessageJsonAdapter getInstance() {
        // The instance is created on the first call and reused after that.
        if (messageJsonAdapter == null) {
            messageJsonAdapter = new MessageJsonAdapter();
        }

        return messageJsonAdapter;
    }

    /**
     * This method returns a map with the response JSONObject and the comments JSONObject with the structure to be
     * stored as a String.
     *
     * @param comment
     * @param credential
     * @return A map with the JSONObjects required by the methods of this Util Class.
     */
    public Map<String, JSONObject> createJsonComment(String comment,
                                                     User credential) {
        Map<String, JSONObject> response = new HashMap<String, JSONObject>();
        JSONObject responseJson = new JSONObject();
        JSONObject jsonComments = new JSONObject();
        JsonCommentVO jsonComment = createJsonComment(null, comment, credential, null);

        try {
            JSONArray commentArray = buildCommentsArray(jsonComment);
            JSONArray userArray = buildUserArray(jsonComment.getCredential());
            jsonComments.put(MessageJsonElements.COMMENTS.getValue(),
                    commentArray);
            jsonComments.put(MessageJsonElements.USERS.getValue(), userArray);
            // This is the same object held in commentArray, so the response and the stored
            // structure share it.
            responseJson.put(MessageJsonElements.COMMENTS.getValue(),
                    commentArray.getJSONObject(0));
            responseJson.put(MessageJsonElements.USERS.getValue(),
                    userArray.getJSONObject(0));
        } catch (JSONException ex) {
            // Both keys are still put below after a failure, so callers may receive partly filled
            // objects.
            log.error(ex, ex);
        }

        response.put(RESPONSE_JSON, responseJson);
        response.put(COMMENT_JSON, jsonComments);

        return response;
    }

    /**
     * This method updates the comments stored in a String that represents a JSONObject and adds the new comment to it.
     *
     * @param jsonCommentString The current comments in the DB for the case Id, represented as a String.
     * @param comment           New comment we want to add to the DB.
     * @param credential        Already built credentials to identify the user adding the comment.
     * @return A map with the JSONObjects required by the methods of this Util Class.
     */
    public Map<String, JSONObject> updateJsonComment(
            String jsonCommentString,
            String comment, User credential) {
        Map<String, JSONObject> response = new HashMap<String, JSONObject>();
        JsonCommentVO jsonCommentVO = createJsonComment(null, comment, credential, null);
        try {
            // If parsing fails, the map returned is empty and holds neither RESPONSE_JSON nor
            // COMMENT_JSON, unlike createJsonComment, which always fills both keys.
            response = addJsonComment(jsonCommentString, jsonCommentVO,
                    credential);
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return response;
    }

    /**
     * This Method does the processing to add comments in the JSONObject structure.
     *
     * @param jsonCommentsString Current comment data, represented as a String.
     * @param jsonCommentVO      The new comment.
     * @param credential         User credential who added the comment.
     * @return A map with the Object to return and modified comments to be store in the BD.
     * @throws JSONException If an exception occurs while manipulating JSONObjects
     */
    private Map<String, JSONObject> addJsonComment(String jsonCommentsString,
                                                   JsonCommentVO jsonCommentVO,
                                                   User credential)
            throws JSONException {
        Map<String, JSONObject> response = new HashMap<String, JSONObject>();
        JSONObject responseJson = new JSONObject();
        JSONObject jsonComments = new JSONObject(jsonCommentsString);
        JSONObject jsonUser = buildUserObject(credential);
        // If the stored document has no comments key, the new comment is not stored, and the
        // response carries no comments entry. The parsed document is still returned under
        // COMMENT_JSON.
        if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
            JSONArray array = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
            JSONObject comment = buildJsonComment(jsonCommentVO);
            array.add(comment);
            responseJson.put(MessageJsonElements.COMMENTS.getValue(), comment);
        }

        addJsonUser(jsonComments, jsonUser, credential);
        responseJson.put(MessageJsonElements.USERS.getValue(), jsonUser);

        response.put(COMMENT_JSON, jsonComments);
        response.put(RESPONSE_JSON, responseJson);

        return response;
    }

    /**
     * This method adds a user to the user existing list
     *
     * @param jsonComments Existing comments with users info
     * @param jsonUser     User info.
     * @param user         User loged.
     * @throws JSONException Exceptions
     */
    private void addJsonUser(JSONObject jsonComments, JSONObject jsonUser, User user) throws JSONException {
        // If the stored document has no users key, the new user is not recorded at all.
        if (jsonComments.containsKey(MessageJsonElements.USERS.getValue())) {
            JSONArray array = jsonComments.getJSONArray(MessageJsonElements.USERS.getValue());
            // A user already listed is not added a second time, so repeated comments by one person
            // keep one entry.
            if (!userExists(array, user)) {
                array.add(jsonUser);
            }
        }
    }

    /**
     * This method verifx if the current user exists in the list.
     *
     * @param usersArray Existing users to verify.
     * @param user       Actual user loged.
     * @return true or false.
     * @throws JSONException
     */
    private Boolean userExists(JSONArray usersArray, User user) throws JSONException {
        for (int i = 0; i < usersArray.size(); i++) {
            JSONObject jsonUser = usersArray.getJSONObject(i);
            Integer id = jsonUser.getInteger(MessageJsonElements.ID.getValue());
            // Integer.equals compares by value, which == would not do for boxed numbers outside
            // the small cached range. The stored id was written from
            // credential.getUserIdCredential() in buildUserObject, while this check reads
            // user.getIdUser(). A duplicate is only detected when both hold the same number.
            if (id.equals(user.getIdUser())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the JsonCommentVO Object
     *
     * @param categoryId
     * @param commentText
     * @param credential
     * @param jsonComments
     * @return
     */
    private JsonCommentVO createJsonComment(Integer categoryId, String commentText, User credential,
                                            List<JsonCommentVO> jsonComments) {
        JsonCommentVO jsonComment = new JsonCommentVO();
        // Every call draws a new key, so each comment or reply gets its own id. countNewComments
        // and getMaxId rely on these ids being numeric.
        jsonComment.setId(BAKeyGenerator.getKey("CASECOMMENTS"));
        jsonComment.setCommentDate(new Date());
        jsonComment.setCategory(categoryId);
        jsonComment.setCommentText(commentText);
        jsonComment.setReplies(jsonComments);
        jsonComment.setCredential(credential);

        return jsonComment;
    }

    /**
     * This method builds a comments array from a list of comments
     *
     * @param jsonComments The JSON Comment Objects.
     * @return JSONArray with the built comments, empty if the list is null.
     * @throws JSONException If an exception occurs while manipulating JSONObjects
     */
    private JSONArray buildCommentsArray(List<JsonCommentVO> jsonComments) throws JSONException {
        if (jsonComments == null) {
            // A null reply list becomes an empty array, so every built comment carries a replies
            // entry that replyComment can append to.
            return buildCommentsArray();
        }
        JsonCommentVO[] commentsArray = jsonComments.toArray(new JsonCommentVO[0]);
        return buildCommentsArray(commentsArray);
    }

    /**
     * This method builds a comments array from a JSONComments object.
     *
     * @param jsonComments The JSON Comment Object.
     * @return JSONArray with an array of json objects.
     * @throws JSONException If an exception occurs while manipulating JSONObjects
     */
    private JSONArray buildCommentsArray(JsonCommentVO... jsonComments) throws JSONException {
        JSONArray commentsArray = new JSONArray();
        if (jsonComments != null
                || jsonComments.length > 0) {
            for (JsonCommentVO jsonComment : jsonComments) {
                commentsArray.add(buildJsonComment(jsonComment));
            }
        }
        return commentsArray;
    }

    /**
     * Builds each comment json Structure.
     *
     * @param jsonComment The orignal Object comment.
     * @return A JsonComment.
     * @throws JSONException If an error occurs while manipulating JSONObjects.
     */
    private JSONObject buildJsonComment(JsonCommentVO jsonComment) throws JSONException {
        JSONObject comment = new JSONObject();
        comment.put(MessageJsonElements.ID.getValue(), jsonComment.getId());
        comment.put(MessageJsonElements.TEXT.getValue(),
                jsonComment.getCommentText());
        // The time entry is left out when there is no date, so readers must not assume it exists.
        if (jsonComment.getCommentDate() != null) {
            comment.put(MessageJsonElements.TIME.getValue(), formatDateTime(jsonComment.getCommentDate()));
        }
        comment.put(MessageJsonElements.CATEGORY_COLOR.getValue(),
                jsonComment.getCategory());
        // The comment must have a credential, or this call fails.
        comment.put(MessageJsonElements.USER_ID.getValue(),
                jsonComment.getCredential().getIdUser());
        comment.put(MessageJsonElements.REPLIES.getValue(), buildCommentsArray(jsonComment.getReplies()));

        return comment;
    }

    /**
     * Receibes a date in order to format in it slightly format
     *
     * @param date date value..
     * @return a date time in format string.
     */
    private String formatDateTime(Date date) {
        // The k pattern letter gives hours 1 to 24, so 00:30 on 3 Feb 2024 formats as "02/03/2024
        // 24:30". The format uses the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy k:mm");
        String format = simpleDateFormat.format(date);

        return format;
    }

    /**
     * Build the users JSONArray.
     *
     * @param users
     * @return JSONArray with all users associated to a caseid.
     * @throws JSONException
     */
    private JSONArray buildUserArray(User... users) throws JSONException {
        JSONArray array = new JSONArray();
        if (users != null) {
            for (User user : users) {
                JSONObject jsonUser = buildUserObject(user);
                array.add(jsonUser);
            }
        }

        return array;
    }

    /**
     * This Method builds the User Object.
     *
     * @param user
     * @return A JSONObject instance containing User Object
     * @throws JSONException
     */
    private JSONObject buildUserObject(User user) throws JSONException {
        Credential credential = user.getCredential();
        JSONObject userJson = new JSONObject();
        userJson.put(MessageJsonElements.ID.getValue(),
                credential.getUserIdCredential());
        userJson.put(MessageJsonElements.DISPLAY_NAME.getValue(),
                credential.getFullName());
        userJson.put(MessageJsonElements.NAME.getValue(),
                user.getUserName());
        userJson.put(MessageJsonElements.PICTURE.getValue(),
                getUserPicture(credential.getUserIdCredential()));

        return userJson;
    }

    /**
     * Creates an empty JsonObject to refresh when requested and nothing can be return
     *
     * @return an empty JsonObject
     */
    public JSONObject emtpyJsonObject() {
        JSONObject jSONObject = new JSONObject();

        return jSONObject;
    }

    /**
     * Return comments either the entire collection or just the page need.
     *
     * @param jsonCommentsString String with the last comments added.
     * @param idColorCategory    Category color selected at the moment.
     * @param paginationInfo     Pagination information to take only the pages that the user needs.
     * @param allComments        True if the comments were create or removed.
     * @param getUsers           True to get detailed information of users involved in comment section.
     * @return comment section as JSONObject ready to the comments section.
     */
    public JSONObject getComments(
            String jsonCommentsString,
            Integer idColorCategory,
            PaginationInfo paginationInfo,
            Boolean allComments,
            Boolean getUsers) {
        JSONObject jsonComments = new JSONObject();
        JSONArray commentsResponse = new JSONArray();
        try {
            jsonComments = new JSONObject(jsonCommentsString);

            List<Integer> users = new LinkedList<Integer>();
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                commentsArray = getCommetsByCategory(commentsArray, idColorCategory);

                // maxId and totalRecords come from the category-filtered array, not the whole
                // stored list. A filter that matches 3 of 10 comments reports 3 records.
                Integer maxId = getMaxId(commentsArray);
                paginationInfo.setMaxId(maxId);
                paginationInfo.setTotalRecords(commentsArray.size());

                Integer initialIndex = paginationInfo.currentIndex(0);
                // endIndex is inclusive. With initialIndex 10 and a page size of 5, positions 10
                // to 14 are returned, counted in the newest-first order of the filtered array.
                Integer endIndex = initialIndex + paginationInfo.getPageSize() - 1;

                for (int commentsCount = 0; commentsCount < commentsArray.size(); commentsCount++) {
                    JSONObject comment = commentsArray.getJSONObject(commentsCount);
                    // allComments set to true ignores the page window and returns every filtered
                    // comment.
                    if ((commentsCount >= initialIndex && commentsCount <= endIndex)
                            || allComments) {
                        commentsResponse.add(comment);
                        if (getUsers) {
                            // Users are collected only from top-level comments on the returned
                            // page. Authors of replies are not added unless they also wrote one of
                            // those comments.
                            addToUsersList(users, comment);
                        }
                    }
                }
                jsonComments.put(MessageJsonElements.COMMENTS.getValue(), commentsResponse);
            }
            if (getUsers) {
                // This replaces the stored users array with only the page's authors. If the
                // document has no comments key, the list stays empty and the users array sent back
                // is empty.
                JSONArray userArray = getOnlyUserWithComments(jsonComments, users);
                jsonComments.put(MessageJsonElements.USERS.getValue(), userArray);
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jsonComments;
    }

    /**
     * Retrive only the users that have comments and adds user picture to the result to send
     * to presentation layer.
     *
     * @param comments
     * @param userList
     * @return
     * @throws JSONException
     */
    private JSONArray getOnlyUserWithComments(JSONObject comments, List<Integer> userList) throws JSONException {
        JSONArray userResponse = new JSONArray();

        if (comments.containsKey(MessageJsonElements.USERS.getValue())) {
            if (userList != null && !userList.isEmpty()) {
                JSONArray userArray = comments.getJSONArray(MessageJsonElements.USERS.getValue());
                for (int userCount = 0; userCount < userArray.size(); userCount++) {
                    JSONObject user = userArray.getJSONObject(userCount);

                    if (user.containsKey(MessageJsonElements.ID.getValue())) {
                        Integer id = user.getInteger(MessageJsonElements.ID.getValue());

                        if (userList.contains(id)) {
                            // This writes the picture into the user object taken from the parsed
                            // document, which is the same object added to the result.
                            user.put(MessageJsonElements.PICTURE.getValue(),
                                    getUserPicture(id));
                            userResponse.add(user);
                        }
                    }
                }
            }
        }

        return userResponse;
    }

    /**
     * Gets the User Picture
     *
     * @param userId
     * @return Image in Base 64
     */
    private String getUserPicture(Integer userId) {
        String userImage = "";
        byte[] userPhoto;
        userPhoto = getImageFromScope(userId);
        // A user without a stored photo gets an empty string rather than null.
        if (userPhoto != null) {
            userImage = Base64.encodeBase64String(userPhoto);
        }
        return userImage;
    }

    /**
     * Gets user's image from scope
     *
     * @param idUser
     * @return byte[] data
     */
    private byte[] getImageFromScope(int idUser) {
        byte[] buffer;
        buffer = (byte[]) PriroVanCache.getInstance().getGlobalData(CachePrefix.USERPHOTO, String.valueOf(idUser));

        // Only a non-empty cached array counts as a hit. An empty array read from the scope is
        // cached, but it is read from the scope again on every later call.
        if ((buffer != null) && (buffer.length > 0)) {
            return buffer;
        }

        AdminScope scope = ScopeManager.getScopeManager().getUserAdminScope(idUser);
        // A null picture from the scope is not cached, so it is looked up again on each call.
        buffer = (byte[]) scope.getXPath("userPicture.data");

        if (buffer != null) {
            PriroVanCache.getInstance().setGlobalData(CachePrefix.USERPHOTO, String.valueOf(idUser), buffer);
        }

        return buffer;
    }

    /**
     * This method adds an User to the usersList collections. This collection is used to return ony the users
     * information necessary, not the entire data for every single user that has made a comment on the case.
     *
     * @param usersList A collection of UsersIds previously registered to avoid duplicates.
     * @param comment   The current comment registered for the case.
     * @throws JSONException
     */
    private void addToUsersList(List<Integer> usersList, JSONObject comment) throws JSONException {
        if (comment.containsKey(MessageJsonElements.USER_ID.getValue())) {
            Integer userId = comment.getInteger(MessageJsonElements.USER_ID.getValue());
            if (!usersList.contains(userId)) {
                usersList.add(userId);
            }
        }

    }

    /**
     * Returns the maximun id in comments.
     *
     * @param commetsArray
     * @return The maximun id for a JSONArray containing comments.
     * @throws JSONException
     */
    private Integer getMaxId(JSONArray commetsArray) throws JSONException {
        // Starting at 0 means an empty array, or one holding only non-positive ids, gives 0.
        Integer maxId = 0;
        for (int commentsCount = 0; commentsCount < commetsArray.size(); commentsCount++) {
            JSONObject comment = commetsArray.getJSONObject(commentsCount);
            if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                Integer id = comment.getInteger(MessageJsonElements.ID.getValue());
                if (id > maxId) {
                    maxId = id;
                }
            }
            if (comment.containsKey(MessageJsonElements.REPLIES.getValue())) {
                JSONArray replies = comment.getJSONArray(MessageJsonElements.REPLIES.getValue());
                if (replies != null) {
                    // This recurses through every level of replies, so the reported maximum covers
                    // replies as well as top-level comments.
                    Integer maxReplies = getMaxId(replies);
                    if (maxReplies > maxId) {
                        maxId = maxReplies;
                    }
                }
            }
        }

        return maxId;
    }

    /**
     * Grab all the comments by their categories
     *
     * @param commentsArray
     * @param idCategoryColor
     * @return JSONArray with the comments for the colorCategory
     * @throws JSONException
     */
    private JSONArray getCommetsByCategory(JSONArray commentsArray, Integer idCategoryColor) throws JSONException {
        JSONArray categoryCommentsArray = new JSONArray();
        // The loop runs from the last element back, so the result is newest first when comments
        // are appended at the end, as addJsonComment does. An id of -1 keeps every comment. Any
        // other value of zero or more keeps only comments whose category key is present and equal
        // to it. A value below -1, such as -2, yields an empty array.
        for (int commentsCount = commentsArray.size() - 1; commentsCount >= 0; commentsCount--) {
            JSONObject comment = commentsArray.getJSONObject(commentsCount);
            if (comment.containsKey(MessageJsonElements.CATEGORY_COLOR.getValue())
                    && idCategoryColor > -1) {
                Integer commentColorCategory = comment.getInteger(MessageJsonElements.CATEGORY_COLOR.getValue());
                if (commentColorCategory.equals(idCategoryColor)) {
                    categoryCommentsArray.add(comment);
                }
            } else if (idCategoryColor == -1) {
                categoryCommentsArray.add(comment);
            }
        }
        return categoryCommentsArray;
    }

    /**
     * Return comments information and the required fields of the comments section.
     *
     * @param comments
     * @return
     */
    public JSONObject getCommentsJson(Map.Entry<String, PaginationInfo> comments) {
        JSONObject jSONObject = new JSONObject();
        try {
            PaginationInfo paginationInfo = comments.getValue();
            // The entry key must be the text of a JSON object. The counts come from the
            // PaginationInfo that getComments filled in.
            jSONObject = new JSONObject(comments.getKey());

            jSONObject.put(MessageJsonElements.TOTAL_RECORDS.getValue(),
                    comments.getValue().getTotalRecords());
            jSONObject.put(MessageJsonElements.ACTUAL_PAGE.getValue(),
                    paginationInfo.getActualPage());
            jSONObject.put(MessageJsonElements.TOTAL_PAGES.getValue(),
                    paginationInfo.getTotalPages());
            jSONObject.put(MessageJsonElements.MAX_ID_COMMENT.getValue(),
                    paginationInfo.getMaxId());
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jSONObject;

    }

    /**
     * Remove a comment from comment section.
     *
     * @param comments  Every comment inside comment section.
     * @param commentId Comment selected to removed
     * @return JsonObject with the required object to send to presentation layer.
     */
    public JSONObject removeComment(String comments, String commentId) {
        JSONObject jsonComments = new JSONObject();
        try {
            jsonComments = new JSONObject(comments);
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                JSONArray newCommentArray = new JSONArray();
                for (int commentsCount = 0; commentsCount < commentsArray.size(); commentsCount++) {
                    JSONObject comment = commentsArray.getJSONObject(commentsCount);

                    String id;
                    if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                        id = comment.getString(MessageJsonElements.ID.getValue());
                        // Ids are compared as the strings getString returns, so commentId must
                        // match that text form. Every matching top-level comment is removed, and
                        // comments without an id are kept. Replies are not searched.
                        if (!id.equals(commentId)) {
                            newCommentArray.add(comment);
                        }
                    } else {
                        newCommentArray.add(comment);
                    }

                }
                jsonComments.put(MessageJsonElements.COMMENTS.getValue(), newCommentArray);
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jsonComments;
    }

    /**
     * Return an action and a message indicating if the event was succesful or not
     *
     * @param removed
     * @return a jsonObject with the Map.Entry values
     */
    public JSONObject responseCommentsJson(Map.Entry<Boolean, String> removed) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(MessageJsonElements.ACTION.getValue(), removed.getKey());
            jSONObject.put(MessageJsonElements.MESSAGE.getValue(), removed.getValue());
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jSONObject;
    }

    /**
     * Converts a list of JsonCategory Objects into a JSONObjects that will return.
     *
     * @param categoryColors List with the categories, name and id
     * @return JSONObject representing categories in case.
     */
    public JSONObject getCategoryColorsJson(List<CategoryColor> categoryColors) {
        JSONObject categoryColorsJson = new JSONObject();
        JSONArray categoriesArray = new JSONArray();
        // A null or empty list yields an object with no categories key rather than an empty array.
        if (categoryColors != null) {
            if (!categoryColors.isEmpty()) {
                JSONObject category;
                try {
                    for (CategoryColor categoryColor : categoryColors) {
                        category = new JSONObject();
                        category.put(MessageJsonElements.ID_MINUS.getValue(), categoryColor.getId());
                        category.put(MessageJsonElements.NAME_MINUS.getValue(), categoryColor.getCategoryName());
                        categoriesArray.add(category);
                    }
                    categoryColorsJson.put(MessageJsonElements.CATEGORIES.getValue(), categoriesArray);
                } catch (JSONException e) {
                    log.error(e, e);
                }
            }
        }

        return categoryColorsJson;
    }

    /**
     * Set a category to a comment.
     *
     * @param jsonCommentsString
     * @param commentId
     * @param categoryId
     * @return Json object with all comments and the comment category modified.
     */
    public JSONObject setCategoryToComment(String jsonCommentsString, String commentId, Integer categoryId) {
        JSONObject jsonComments = new JSONObject();
        try {
            jsonComments = new JSONObject(jsonCommentsString);
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                for (int commentsCount = 0; commentsCount < commentsArray.size(); commentsCount++) {
                    JSONObject comment = commentsArray.getJSONObject(commentsCount);
                    if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                        String id = comment.getString(MessageJsonElements.ID.getValue());
                        // Only the first top-level comment with this id is updated. If nothing
                        // matches, the parsed document comes back unchanged. If parsing fails, an
                        // empty object comes back.
                        if (id.equals(commentId)) {
                            comment.put(MessageJsonElements.CATEGORY_COLOR.getValue(),
                                    categoryId);
                            return jsonComments;
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jsonComments;
    }

    /**
     * Insert a reply inside the json structure.
     *
     * @param jsonCommentsString Every comment
     * @param idComment          Id comment to reply.
     * @param commentText        Reply text
     * @param user               user who send the reply
     * @return the modified json comments
     */
    public Map<String, JSONObject> replyComment(String jsonCommentsString, String idComment, String commentText, User user) {
        Map<String, JSONObject> response = new HashMap<String, JSONObject>();
        JSONObject jsonComments = new JSONObject();
        JSONObject jsonResponse = new JSONObject();
        JsonCommentVO jsonCommentVO = createJsonComment(null, commentText, user, null);

        try {
            jsonComments = new JSONObject(jsonCommentsString);
            JSONObject jsonUser = buildUserObject(user);
            jsonResponse.put(MessageJsonElements.USERS.getValue(), jsonUser);

            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                for (int commentsCount = 0; commentsCount < commentsArray.size(); commentsCount++) {
                    JSONObject comment = commentsArray.getJSONObject(commentsCount);
                    if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                        String id = comment.getString(MessageJsonElements.ID.getValue());
                        // If id comment, then add a reply to it.
                        if (id.equals(idComment)) {
                            // A reply is added only when the target already has a replies key. The
                            // loop does not stop at a match, so every top-level comment with this
                            // id gets the reply, and the response holds the last one built. When
                            // nothing matches, the response carries only the user.
                            if (comment.containsKey(MessageJsonElements.REPLIES.getValue())) {
                                JSONArray replies = comment.getJSONArray(MessageJsonElements.REPLIES.getValue());
                                JSONObject reply = buildJsonComment(jsonCommentVO);
                                replies.add(reply);
                                jsonResponse
                                        .put(MessageJsonElements.COMMENTS.getValue(), reply);

                            }
                        }
                    }
                }
            }
            // The replying user is added to the users list even when no comment matched.
            addJsonUser(jsonComments, jsonUser, user);
        } catch (JSONException ex) {
            log.error(ex, ex);
        }
        response.put(RESPONSE_JSON, jsonResponse);
        response.put(COMMENT_JSON, jsonComments);

        return response;
    }

    /**
     * Removes a reply from the comment Section.
     *
     * @param jsonCommentsString Every comment inside comment section.
     * @param idComment          Comment target.
     * @param idReply            Reply selected by the user to be remove
     * @return The JsonComment with the removed reply.
     */
    public JSONObject removeReply(String jsonCommentsString, String idComment, String idReply) {
        JSONObject jsonComments = new JSONObject();
        try {
            jsonComments = new JSONObject(jsonCommentsString);
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                for (int commentCount = 0; commentCount < commentsArray.size(); commentCount++) {
                    JSONObject comment = commentsArray.getJSONObject(commentCount);
                    if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                        String id = comment.getString(MessageJsonElements.ID.getValue());
                        // If id comment, then remove a reply to it.
                        if (id.equals(idComment)) {
                            JSONArray newReplies = new JSONArray();
                            if (comment.containsKey(MessageJsonElements.REPLIES.getValue())) {
                                JSONArray replies = comment.getJSONArray(MessageJsonElements.REPLIES.getValue());
                                for (int replyCount = 0; replyCount < replies.size(); replyCount++) {
                                    JSONObject reply = replies.getJSONObject(replyCount);
                                    // Replies without an id are dropped here, whereas
                                    // removeComment keeps comments without an id.
                                    if (reply.containsKey(MessageJsonElements.ID.getValue())) {
                                        String replyId = reply.getString(MessageJsonElements.ID.getValue());
                                        if (!replyId.equals(idReply)) {
                                            newReplies.add(reply);
                                        }
                                    }
                                }
                            }
                            // A replies entry is always written for the matched comment, even if
                            // it had none before. Processing stops after the first comment whose
                            // id matches.
                            comment.put(MessageJsonElements.REPLIES.getValue(), newReplies);
                            return jsonComments;
                        }
                    }

                }
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jsonComments;
    }

    /**
     * Count how many comments and most important, replies occurs after of the lastId .
     *
     * @param jsonCommentsString Every comment inside comment section
     * @param idLastComment      The last comment saw by user
     * @return Entry with the comments and replies counts.
     */
    public Map.Entry<Integer, Integer> countNewComments(String jsonCommentsString, Integer idLastComment) {
        Integer comments = 0;
        Integer replies = 0;
        try {
            JSONObject jsonComments = new JSONObject(jsonCommentsString);
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                for (int i = 0; i < commentsArray.size(); i++) {
                    JSONObject comment = commentsArray.getJSONObject(i);
                    if (comment.containsKey(MessageJsonElements.ID.getValue())) {
                        Integer id = comment.getInteger(MessageJsonElements.ID.getValue());
                        // A larger id is treated as newer than idLastComment. Comments without an
                        // id are not counted, but their replies still are.
                        if (id > idLastComment) {
                            comments++;
                        }

                    }
                    replies += countReplies(comment, idLastComment);
                }
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return new AbstractMap.SimpleEntry<Integer, Integer>(comments, replies);

    }

    /**
     * Count the number of reply inside comment
     *
     * @param comment            The actual comment
     * @param idLastComment      Id last comment readed before
     * @return how many replies are inside
     * @throws JSONException
     */
    private Integer countReplies(JSONObject comment, Integer idLastComment) throws JSONException {
        Integer replies = 0;
        if (comment.containsKey(MessageJsonElements.REPLIES.getValue())) {
            JSONArray repliesArray = comment.getJSONArray(MessageJsonElements.REPLIES.getValue());
            // Only one level of replies is examined, unlike getMaxId, which descends through all
            // levels.
            for (int i = 0; i < repliesArray.size(); i++) {
                JSONObject reply = repliesArray.getJSONObject(i);
                if (reply.containsKey(MessageJsonElements.ID.getValue())) {
                    Integer id = reply.getInteger(MessageJsonElements.ID.getValue());
                    if (id > idLastComment) {
                        replies++;
                    }

                }
            }
        }

        return replies;
    }

    /**
     * Create the response object from the comments and replies counted before to return to presentation layer.
     *
     * @param commentCount Entry with the comments and replies counters
     * @return JsonObject from the comments counter
     */
    public JSONObject getJsonCommentCount(Map.Entry<Integer, Integer> commentCount) {
        JSONObject jsonCommentsCount = new JSONObject();
        try {
            jsonCommentsCount.put(MessageJsonElements.NEW_COMMENTS.getValue(), commentCount.getKey());
            jsonCommentsCount.put(MessageJsonElements.NEW_REPLIES.getValue(), commentCount.getValue());
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jsonCommentsCount;
    }

    /**
     * Determines if there are comments already.
     *
     * @param jsonCommentsString Every comment inside Comment Section
     * @return True or False if there are comments.
     */
    public Boolean hasComments(String jsonCommentsString) {
        try {
            JSONObject jsonComments = new JSONObject(jsonCommentsString);
            if (jsonComments.containsKey(MessageJsonElements.COMMENTS.getValue())) {
                JSONArray commentsArray = jsonComments.getJSONArray(MessageJsonElements.COMMENTS.getValue());
                // A parse failure, a missing key or an empty array all return false.
                if (commentsArray.size() > 0) {
                    return true;
                }
            }
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return false;
    }
}
