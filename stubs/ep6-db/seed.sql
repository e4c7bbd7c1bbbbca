-- Stand-in data for the EP6 store database: the system site, two shops, units, replication tokens.
-- Other areas add their rows in seed-<area>.sql; the loaders run seed.sql first.

INSERT INTO language (languageid, code2) VALUES (1, 'de'), (2, 'en');

INSERT INTO object (objectid, guid, alias, parentid) VALUES
  (1, '5a1f0c2e-0001-4000-8000-000000000001', 'System', NULL),
  (2, '5a1f0c2e-0002-4000-8000-000000000002', 'DemoShop', 1),
  (3, '5a1f0c2e-0003-4000-8000-000000000003', 'SecondShop', 1),
  (9, '5a1f0c2e-0009-4000-8000-000000000009', 'Units', 1),
  (10, '5a1f0c2e-0010-4000-8000-000000000010', 'kilogram', 9),
  (11, '5a1f0c2e-0011-4000-8000-000000000011', 'gram', 9),
  (12, '5a1f0c2e-0012-4000-8000-000000000012', 'piece', 9),
  (13, '5a1f0c2e-0013-4000-8000-000000000013', 'litre', 9);

-- site 1 is the system site; a shop's site has the shop's id
INSERT INTO site (siteid, webserverscriptnamepart, currencyid, defaultpagesize, localeid, hassslcertificate, domainname) VALUES
  (1, NULL, 'EUR', 10, 'en_GB', 1, 'localhost'),
  (2, 'DemoShop', 'EUR', 12, 'de_DE', 0, 'demo.localhost'),
  (3, 'SecondShop', 'GBP', 20, 'en_GB', 1, 'second.localhost');

INSERT INTO shop (shopid) VALUES (2), (3);

INSERT INTO sitelocalemap (siteid, localeid, position) VALUES
  (2, 'en_GB', 2), (2, 'de_DE', 1),
  (3, 'en_GB', 1);

INSERT INTO shopcurrency (shopid, currencyid, isactivated, position) VALUES
  (2, 'USD', 1, 2), (2, 'EUR', 1, 1), (2, 'CHF', 0, 3),
  (3, 'GBP', 1, 1);

INSERT INTO unitofmeasurement (unitid, abbreviation) VALUES (10, 'kg'), (11, 'g'), (12, NULL), (13, 'l');

INSERT INTO localizedstringattribute (objectid, languageid, value) VALUES
  (10, 1, 'Kilogramm'), (10, 2, 'kilogram'),
  (11, 1, 'Gramm'), (11, 2, 'gram'),
  (12, 1, 'Stück'), (12, 2, 'piece'),
  (13, 1, 'Liter'), (13, 2, NULL);

INSERT INTO searchreplicationtoken (searchreplicationtokenid) VALUES (1), (2), (3);
