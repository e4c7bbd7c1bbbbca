-- Stand-in for the EP6 store database, index area: products, variations, categories, attributes,
-- prices and tax, ratings and top sellers as the index readers query them. Runs after
-- schema-legal.sql.

-- products and categories are content objects (schema-legal.sql) with a visibility; the product
-- readers name the id contentobjectid
ALTER TABLE contentobject ADD COLUMN isvisible TINYINT NOT NULL DEFAULT 1,
  ADD COLUMN contentobjectid INT AS (objectid) PERSISTENT;

-- a main product has no superproductid; a variation names its main product
CREATE TABLE product (
  productid INT PRIMARY KEY,
  shopid INT NOT NULL,
  superproductid INT,
  isnew TINYINT NOT NULL DEFAULT 0,
  manufacturer VARCHAR(255),
  manufacturersku VARCHAR(64),
  upcean VARCHAR(14),
  taxclassid INT,
  ratingaverage DOUBLE,
  stocklevel DOUBLE
);

CREATE TABLE productprice (
  productid INT NOT NULL,
  currencyid CHAR(3) NOT NULL,
  price DOUBLE NOT NULL
);

-- the root category of a shop has no parent
CREATE TABLE category (
  categoryid INT PRIMARY KEY,
  shopid INT NOT NULL,
  parentid INT,
  position INT NOT NULL DEFAULT 0,
  isvisibleinnavigation TINYINT NOT NULL DEFAULT 1,
  isspecialoffer TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE categoryproductmap (
  productid INT NOT NULL,
  categoryid INT NOT NULL,
  position INT NOT NULL DEFAULT 0
);

-- attributes of products, variations and categories, one table per kind; languageid only in the
-- localized kinds
CREATE TABLE attr_string (objectid INT NOT NULL, name VARCHAR(64) NOT NULL, languageid INT, value TEXT,
  issearchfilter TINYINT NOT NULL DEFAULT 0, position INT NOT NULL DEFAULT 0);
CREATE TABLE attr_localizedstring LIKE attr_string;
CREATE TABLE attr_image LIKE attr_string;
CREATE TABLE attr_predef LIKE attr_string;
CREATE TABLE attr_localizedpredef LIKE attr_string;
CREATE TABLE attr_multiselect LIKE attr_string;
CREATE TABLE attr_localizedmultiselect LIKE attr_string;
CREATE TABLE attr_boolean LIKE attr_string;
CREATE TABLE attr_number LIKE attr_string;

-- tax: a shop references its tax matrix; the rates are per tax class and tax area (object alias)
CREATE TABLE referenceattribute (
  objectid INT NOT NULL,
  referencedobjectid INT NOT NULL
);

CREATE TABLE taxmatrix (
  taxmatrixid INT PRIMARY KEY
);

CREATE TABLE taxclass (
  taxclassid INT PRIMARY KEY,
  taxmatrixid INT NOT NULL
);

CREATE TABLE taxarea (
  taxareaid INT PRIMARY KEY,
  taxmatrixid INT NOT NULL
);

CREATE TABLE taxrate (
  taxclassid INT NOT NULL,
  taxareaid INT NOT NULL,
  rate DOUBLE NOT NULL
);

-- popularity
CREATE TABLE productrating (
  productid INT NOT NULL,
  rating INT NOT NULL
);

CREATE TABLE topseller (
  productid INT PRIMARY KEY,
  lineitemcount INT NOT NULL
);

CREATE TABLE ratingstatistic (
  shopid INT PRIMARY KEY,
  totalaveragerating DOUBLE,
  averagenumberofvotes DOUBLE
);
