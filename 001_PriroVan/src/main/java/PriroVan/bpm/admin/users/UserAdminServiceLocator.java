/*
 * Eagerly created singleton that finds the UserPropertyFacade through JNDI. The static block
 * builds the one instance when the class is loaded, turning a NamingException into an unchecked
 * exception. Each getUserPropertyFacade call does a fresh lookup through the stored context.
 */
package PriroVan.bpm.admin.users;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.metadata.entities.UserPropertyFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class UserAdminServiceLocator {

  private InitialContext ic;

  private final int USERPROPERTY_FACADE = 1;


  private final String USERPROPERTY_FACADE_JNDI = "java:comp/env/ejb/UserPropertyFacade";


  static {
    try {
      // The static field me is declared later with no initializer, so the instance assigned here
      // is kept.
      me = new UserAdminServiceLocator();
    } catch (NamingException se) {
      throw new RuntimeException(se);
    }
  }

  private UserAdminServiceLocator() throws NamingException {
    ic = PriroVanContext.getContext();
  }

  private static UserAdminServiceLocator me;

  static public UserAdminServiceLocator getInstance() {
    return me;
  }

  private Object lookup(String jndiName) throws NamingException {
    return ic.lookup(jndiName);
  }

  /**
   * Maps a resource code to its JNDI name; any code other than USERPROPERTY_FACADE throws, and
   * naming failures are rethrown unchecked carrying only their message.
   */
  private Object lookup(int resource) {
    try {
      Object o;
      switch (resource) {
        case USERPROPERTY_FACADE:
          o = this.lookup(USERPROPERTY_FACADE_JNDI);
          break;
        default:
          throw new RuntimeException(new StringBuilder("The resource ").append(resource)
              .append(" does not exists").toString());
      }
      return o;
    } catch (NamingException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public UserPropertyFacade getUserPropertyFacade() {
    return (UserPropertyFacade) this.lookup(USERPROPERTY_FACADE);
  }

}
