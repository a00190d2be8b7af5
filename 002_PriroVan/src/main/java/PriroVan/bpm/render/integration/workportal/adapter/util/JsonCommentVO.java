package PriroVan.bpm.render.integration.workportal.adapter.util;

import PriroVan.bpm.render.integration.vo.User;
import java.util.Date;
import java.util.List;

/**
 * A comment (or a reply) of a case as kept in the case comments JSON.
 */
public class JsonCommentVO {

	private Integer id;
	private String commentText;
	private Date commentDate;
	private Integer category;
	private User credential;
	private List<JsonCommentVO> replies;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public Date getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(Date commentDate) {
		this.commentDate = commentDate;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public User getCredential() {
		return credential;
	}

	public void setCredential(User credential) {
		this.credential = credential;
	}

	public List<JsonCommentVO> getReplies() {
		return replies;
	}

	public void setReplies(List<JsonCommentVO> replies) {
		this.replies = replies;
	}

}
