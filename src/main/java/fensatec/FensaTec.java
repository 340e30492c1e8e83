/*
 * Remote interface that clients call to add, delete and look up id and name records; database
 * failures reach them as SQLException.
 */
package fensatec;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBObject;

public interface FensaTec extends EJBObject {
	public void insertData(int id, String name) throws RemoteException, SQLException;
	public void deleteData(int id, String name) throws RemoteException, SQLException;
	public int getIdFromName(String name) throws RemoteException, SQLException;
	public String getNameFromId(int id) throws RemoteException, SQLException;
}
