create table if not exists FensaTecTbl (
	id integer primary key,
	name varchar(255)
);
