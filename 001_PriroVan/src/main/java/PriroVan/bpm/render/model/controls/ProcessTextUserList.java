package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.baas.User;
import java.util.ArrayList;

/**
 * A message of the process followed by a list of users (e.g. those the case was delegated to).
 */
public class ProcessTextUserList extends ProcessText {

	private ArrayList<User> users = new ArrayList<User>();

	public ArrayList<User> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<User> users) {
		this.users = users;
	}
}
