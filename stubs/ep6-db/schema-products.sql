-- Stand-in for the EP6 store database, products area: what the EP6 stand-in's product API keeps
-- beside the index tables (start page, change times, slideshow images, watched products, shipping
-- methods). Runs after schema-index.sql.

CREATE TABLE startpageproduct (
  shopid INT NOT NULL,
  productid INT NOT NULL,
  position INT NOT NULL DEFAULT 0
);

CREATE TABLE productupdate (
  productid INT PRIMARY KEY,
  stocklevelupdated DATETIME,
  attributesupdated DATETIME
);

CREATE TABLE productimage (
  productid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  position INT NOT NULL,
  data LONGBLOB
);

CREATE TABLE watchedproduct (
  productid INT PRIMARY KEY,
  watchers INT NOT NULL
);

-- a shipping method is an object (GUID, alias) with a localized Name in attr_localizedstring
CREATE TABLE shippingmethod (
  shippingmethodid INT PRIMARY KEY,
  shopid INT NOT NULL,
  price DOUBLE
);

CREATE TABLE productshippingmethod (
  productid INT NOT NULL,
  shippingmethodid INT NOT NULL
);
