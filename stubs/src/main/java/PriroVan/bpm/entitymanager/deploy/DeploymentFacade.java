/* Stand-in for the entity manager's deployment EJB (PriroVan.bpm.entitymanager.deploy.DeploymentFacade); the SOA classes only name it in their @EJB references. */
package PriroVan.bpm.entitymanager.deploy;

public class DeploymentFacade {
}
