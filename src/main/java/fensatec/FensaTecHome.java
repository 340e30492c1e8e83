/*
 * Home interface whose create method returns a FensaTec remote reference.
 */
package fensatec;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface FensaTecHome extends EJBHome {
	public FensaTec create() throws CreateException, RemoteException;
}
