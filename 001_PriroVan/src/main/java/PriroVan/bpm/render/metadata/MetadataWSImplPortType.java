/*
 * RMI remote view of both metadata operations, each declaring RemoteException.
 */
package PriroVan.bpm.render.metadata;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MetadataWSImplPortType extends Remote {

	public void createFormsMetadata() throws RemoteException;
	public void createFormMetadata(int idForm) throws RemoteException;

}
