-- Stand-in for the EP6 store database: the content objects behind a shop's legal pages.

-- the kind of a content object: Imprint, PrivacyPolicy, TermsAndConditions, CustomerInformation
CREATE TABLE class (
  classid INT PRIMARY KEY,
  alias VARCHAR(64) NOT NULL
);

CREATE TABLE attribute (
  attributeid INT PRIMARY KEY,
  alias VARCHAR(64) NOT NULL
);

-- a content object is an object whose parent is the shop
CREATE TABLE contentobject (
  objectid INT PRIMARY KEY,
  classid INT NOT NULL
);

-- languageid NULL: a value that is not localized
CREATE TABLE contentobjectattribute (
  objectid INT NOT NULL,
  attributeid INT NOT NULL,
  languageid INT,
  value TEXT
);
