-- Stand-in for the EP6 store database: the tables (and columns) the program reads, MariaDB/MySQL.
-- Other areas add their tables in schema-<area>.sql; the loaders run schema.sql first.

CREATE TABLE object (
  objectid INT PRIMARY KEY,
  guid VARCHAR(64) NOT NULL UNIQUE,
  alias VARCHAR(255),
  creationdate DATETIME DEFAULT CURRENT_TIMESTAMP,
  parentid INT
);

CREATE TABLE language (
  languageid INT PRIMARY KEY,
  code2 CHAR(2) NOT NULL
);

CREATE TABLE localizedstringattribute (
  objectid INT NOT NULL,
  languageid INT NOT NULL,
  value TEXT
);

CREATE TABLE site (
  siteid INT PRIMARY KEY,
  webserverscriptnamepart VARCHAR(255),
  currencyid CHAR(3),
  defaultpagesize INT,
  localeid VARCHAR(16),
  hassslcertificate TINYINT NOT NULL DEFAULT 0,
  domainname VARCHAR(255)
);

CREATE TABLE shop (
  shopid INT PRIMARY KEY
);

CREATE TABLE sitelocalemap (
  siteid INT NOT NULL,
  localeid VARCHAR(16) NOT NULL,
  position INT NOT NULL
);

CREATE TABLE shopcurrency (
  shopid INT NOT NULL,
  currencyid CHAR(3) NOT NULL,
  isactivated TINYINT NOT NULL DEFAULT 1,
  position INT NOT NULL
);

CREATE TABLE unitofmeasurement (
  unitid INT PRIMARY KEY,
  abbreviation VARCHAR(32)
);

CREATE TABLE searchreplicationtoken (
  searchreplicationtokenid INT PRIMARY KEY
);
