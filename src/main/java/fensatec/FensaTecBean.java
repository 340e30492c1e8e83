/*
 * Session bean that runs each FensaTec operation as one SQL statement on table FensaTecTbl. Every
 * public method gets its own connection from getConnection, which looks up a DataSource through
 * JNDI. A finally block then closes the result set, statement and connection through quiet
 * helpers, so no connection is kept between calls. Validation and not-found cases are reported as
 * SQLException.
 */
package fensatec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class FensaTecBean implements SessionBean {
	private SessionContext sessionContext;

	/**
	 * Both checks run before any connection is opened, and the id is checked first, so id -1 with
	 * an empty name reports the id message; name must not be null.
	 */
	public void insertData(int id, String name) throws SQLException {
		Connection con = null;
		PreparedStatement prepStmt = null;

		if (id < 0) {
			throw new SQLException("Must supply an id that is greater than or equal to zero");
		}
		if (name.length() == 0) {
			throw new SQLException("Must supply a name");
		}

		try {
			con = getConnection();

			// With no column list, the first placeholder fills the table's first column, which
			// must be the id.
			String sql = "insert into FensaTecTbl values(?, ?)";
			prepStmt = con.prepareStatement(sql);

			prepStmt.setInt(1, id);
			prepStmt.setString(2, name);

			prepStmt.executeUpdate();
		} finally {
			closeStatement(prepStmt);
			closeConnection(con);
		}
	}

	public int getIdFromName(String name) throws SQLException {
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet resultSet = null;

		try {
			con = getConnection();

			String sql = "select id from FensaTecTbl where name = ?";
			prepStmt = con.prepareStatement(sql);

			prepStmt.setString(1, name);

			resultSet = prepStmt.executeQuery();

			// A missing row raises an exception rather than returning a sentinel; if several rows
			// share the name, the first row's id is returned.
			if (!resultSet.next()) {
				throw new SQLException("Record with name (" + name + ") not found");
			}

			return resultSet.getInt(1);

		} finally {
			closeResultSet(resultSet);
			closeStatement(prepStmt);
			closeConnection(con);
		}
	}

	public String getNameFromId(int id) throws SQLException {
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet resultSet = null;

		try {
			con = getConnection();

			String sql = "select name from FensaTecTbl where id = ?";
			prepStmt = con.prepareStatement(sql);

			prepStmt.setInt(1, id);

			resultSet = prepStmt.executeQuery();

			// A missing id is handled the same way as a missing name in getIdFromName.
			if (!resultSet.next()) {
				throw new SQLException("Record with id (" + id + ") not found");
			}

			return resultSet.getString(1);

		} finally {
			closeResultSet(resultSet);
			closeStatement(prepStmt);
			closeConnection(con);
		}
	}

	/**
	 * A negative id or empty name means that field is not given, so id -1 with name x deletes
	 * every row named x, while id 3 with name x deletes only rows matching both; name must not be
	 * null.
	 */
	public void deleteData(int id, String name) throws SQLException {
		Connection con = null;
		PreparedStatement prepStmt = null;

		try {
			con = getConnection();

			String sql = null;

			//  Determine what kind of delete to do.  If both id and name are valid
			//  then require both to be equal to successfully do delete.
			//
			if (id >= 0 && name.length() > 0) {
				sql = "delete from FensaTecTbl where id = ? and name = ?";
				prepStmt = con.prepareStatement(sql);

				prepStmt.setInt(1, id);
				prepStmt.setString(2, name);
			} else if (id >= 0) {
				sql = "delete from FensaTecTbl where id = ?";
				prepStmt = con.prepareStatement(sql);
				prepStmt.setInt(1, id);
			} else if (name.length() > 0) {
				sql = "delete from FensaTecTbl where name = ?";
				prepStmt = con.prepareStatement(sql);
				prepStmt.setString(1, name);
			} else {
				throw new SQLException("Must specify a name or id");
			}

			//  Now do the actual delete
			int updateCount = prepStmt.executeUpdate();
			// Zero affected rows counts as not found, so callers learn that nothing was deleted.
			if (updateCount <= 0) {
				throw new SQLException("Record with name(" + name + ") and Id(" + id + ") was not found");
			}

		} finally {
			closeStatement(prepStmt);
			closeConnection(con);
		}
	}

	/**
	 * These callbacks do nothing because the bean holds no connection between calls.
	 */
	public void ejbCreate() {
	}

	public void ejbRemove() {

	}
	
	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/*
	 * Utility methods
	 */

	/**
	 * Gets a database connection from the datasource.
	 */
	private Connection getConnection() throws SQLException {
		DataSource dataSrc = null;

		try {
			InitialContext ctxt = new InitialContext();
			// The DataSource is looked up on every call, and a lookup failure is rethrown as
			// SQLException so callers handle one exception type.
			dataSrc = (DataSource) ctxt.lookup("java:comp/env/jdbc/ConnectorDS");
		} catch (NamingException except) {
			throw new SQLException("Error looking up database connection");
		}

		return dataSrc.getConnection();
	}

	/**
	 * Closes the database connection
	 */
	private void closeConnection(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Like the other close helpers, it ignores null and swallows close errors, so a failed close
	 * in a finally block neither skips the later closes nor hides the original exception.
	 */
	private void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
			}
		}
	}

	private void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
	}
}
