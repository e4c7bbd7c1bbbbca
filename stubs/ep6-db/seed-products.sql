-- Stand-in data for the EP6 store database, products area: DemoShop's start page, change times,
-- slideshow images, watched products and shipping methods.

INSERT INTO object (objectid, guid, alias, parentid) VALUES
  (500, '5a1f0c2e-0500-4000-8000-000000000500', 'Standard', 2),
  (501, '5a1f0c2e-0501-4000-8000-000000000501', 'Express', 2);

INSERT INTO shippingmethod (shippingmethodid, shopid, price) VALUES (500, 2, 4.9), (501, 2, 12.5);

INSERT INTO attr_localizedstring (objectid, name, languageid, value) VALUES
  (500, 'Name', 1, 'Standardversand'), (500, 'Name', 2, 'Standard shipping'),
  (501, 'Name', 1, 'Expressversand'), (501, 'Name', 2, 'Express shipping'),
  (200, 'ShortDescription', 2, '<p>For <a href="/Shoes">road</a> and trail</p>');

INSERT INTO productshippingmethod (productid, shippingmethodid) VALUES (210, 500), (210, 501);

INSERT INTO startpageproduct (shopid, productid, position) VALUES (2, 210, 1), (2, 200, 2), (2, 230, 3);

INSERT INTO productupdate (productid, stocklevelupdated, attributesupdated) VALUES
  (200, '2024-03-01 10:00:00', '2024-02-01 09:00:00'),
  (210, '2024-03-05 12:30:00', NULL),
  (230, NULL, '2024-03-02 08:15:00');

INSERT INTO productimage (productid, name, position, data) VALUES
  (200, 'shoe_side.jpg', 1, NULL), (200, 'shoe_top.jpg', 2, NULL);

INSERT INTO watchedproduct (productid, watchers) VALUES (220, 3), (202, 1);
