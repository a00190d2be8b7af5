package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * A target of an action: a control (by path) or a group (by id) and the command applied to it.
 */
public class RenderActionTarget implements Serializable {

	private String path;
	private Integer idGroup;
	private String command;

	private static final long serialVersionUID = 1L;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(Integer idGroup) {
		this.idGroup = idGroup;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
