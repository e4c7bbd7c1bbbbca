-- Stand-in for the EP6 store database: the tables of the EP6 stand-in server (stubs/ep6): web service
-- logins, baskets with their line items, and the Amazon payment notifications it received.

CREATE TABLE webservicelogin (
  login VARCHAR(64) PRIMARY KEY,
  password VARCHAR(64) NOT NULL
);

CREATE TABLE basket (
  guid VARCHAR(64) PRIMARY KEY,
  shopid INT NOT NULL,
  billingaddress TEXT,
  shippingaddress TEXT
);

CREATE TABLE basketlineitem (
  id INT AUTO_INCREMENT PRIMARY KEY,
  guid VARCHAR(64) NOT NULL UNIQUE,
  basketguid VARCHAR(64) NOT NULL,
  productid INT NOT NULL,
  quantity DOUBLE NOT NULL
);

CREATE TABLE amazonpaymentnotification (
  id INT AUTO_INCREMENT PRIMARY KEY,
  shopid INT NOT NULL,
  type VARCHAR(32) NOT NULL,
  body TEXT NOT NULL,
  received DATETIME DEFAULT CURRENT_TIMESTAMP
);
