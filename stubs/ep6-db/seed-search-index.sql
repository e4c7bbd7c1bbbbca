-- Stand-in data for the EP6 store database, index area: categories, products with variations,
-- attributes, prices and tax, ratings and top sellers of DemoShop (2) and SecondShop (3).

INSERT INTO object (objectid, guid, alias, parentid) VALUES
  (100, '5a1f0c2e-0100-4000-8000-000000000100', 'Categories', 2),
  (101, '5a1f0c2e-0101-4000-8000-000000000101', 'Shoes', 100),
  (102, '5a1f0c2e-0102-4000-8000-000000000102', 'Sneakers', 101),
  (103, '5a1f0c2e-0103-4000-8000-000000000103', 'Offers', 100),
  (104, '5a1f0c2e-0104-4000-8000-000000000104', 'Hidden', 100),
  (200, '5a1f0c2e-0200-4000-8000-000000000200', 'RunningShoe', 2),
  (201, '5a1f0c2e-0201-4000-8000-000000000201', 'RunningShoe-red', 200),
  (202, '5a1f0c2e-0202-4000-8000-000000000202', 'RunningShoe-blue', 200),
  (203, '5a1f0c2e-0203-4000-8000-000000000203', 'RunningShoe-green', 200),
  (210, '5a1f0c2e-0210-4000-8000-000000000210', 'HikingHat', 2),
  (220, '5a1f0c2e-0220-4000-8000-000000000220', 'OldBoot', 2),
  (230, '5a1f0c2e-0230-4000-8000-000000000230', 'TShirt', 2),
  (231, '5a1f0c2e-0231-4000-8000-000000000231', 'TShirt-white', 230),
  (232, '5a1f0c2e-0232-4000-8000-000000000232', 'TShirt-black', 230),
  (300, '5a1f0c2e-0300-4000-8000-000000000300', 'Categories', 3),
  (301, '5a1f0c2e-0301-4000-8000-000000000301', 'Kitchen', 300),
  (310, '5a1f0c2e-0310-4000-8000-000000000310', 'Teapot', 3),
  (400, '5a1f0c2e-0400-4000-8000-000000000400', 'TaxMatrixEU', 1),
  (401, '5a1f0c2e-0401-4000-8000-000000000401', 'normal', 400),
  (402, '5a1f0c2e-0402-4000-8000-000000000402', 'reduced', 400),
  (410, '5a1f0c2e-0410-4000-8000-000000000410', 'DE', 400),
  (411, '5a1f0c2e-0411-4000-8000-000000000411', 'AT', 400);

INSERT INTO class (classid, alias) VALUES (5, 'Product'), (6, 'Category');

INSERT INTO contentobject (objectid, classid, isvisible) VALUES
  (100, 6, 1), (101, 6, 1), (102, 6, 1), (103, 6, 1), (104, 6, 0),
  (200, 5, 1), (201, 5, 1), (202, 5, 1), (203, 5, 0), (210, 5, 1), (220, 5, 0), (230, 5, 1), (231, 5, 1), (232, 5, 1),
  (300, 6, 1), (301, 6, 1), (310, 5, 1);

INSERT INTO category (categoryid, shopid, parentid, position, isvisibleinnavigation, isspecialoffer) VALUES
  (100, 2, NULL, 0, 1, 0), (101, 2, 100, 1, 1, 0), (102, 2, 101, 1, 1, 0), (103, 2, 100, 2, 1, 1), (104, 2, 100, 3, 1, 0),
  (300, 3, NULL, 0, 1, 0), (301, 3, 300, 1, 1, 0);

INSERT INTO product (productid, shopid, superproductid, isnew, manufacturer, manufacturersku, upcean, taxclassid, ratingaverage, stocklevel) VALUES
  (200, 2, NULL, 0, 'Acme', 'AC-RUN', NULL, 401, 4.33, 0),
  (201, 2, 200, 0, NULL, 'AC-RUN-R', '4006381333931', NULL, NULL, 5),
  (202, 2, 200, 0, NULL, 'AC-RUN-B', '4006381333948', NULL, NULL, 0),
  (203, 2, 200, 0, NULL, 'AC-RUN-G', NULL, NULL, NULL, 3),
  (210, 2, NULL, 1, 'Hatter', 'HT-1', '4006381333955', 402, NULL, 2),
  (220, 2, NULL, 0, 'Acme', 'AC-OLD', NULL, 401, NULL, 0),
  (230, 2, NULL, 0, 'Acme', 'AC-TEE', NULL, 401, NULL, 0),
  (231, 2, 230, 0, NULL, 'AC-TEE-W', NULL, NULL, NULL, 1),
  (232, 2, 230, 0, NULL, 'AC-TEE-B', NULL, NULL, NULL, 1),
  (310, 3, NULL, 0, 'Potters', 'PT-1', NULL, NULL, NULL, 7);

INSERT INTO categoryproductmap (productid, categoryid, position) VALUES
  (200, 102, 1), (200, 103, 2), (210, 101, 2), (220, 101, 3), (230, 101, 4), (231, 103, 1), (310, 301, 1);

INSERT INTO productprice (productid, currencyid, price) VALUES
  (200, 'EUR', 100), (200, 'USD', 120), (210, 'EUR', 20), (220, 'EUR', 50), (230, 'EUR', 15), (310, 'GBP', 15);

-- languageid 1 = de, 2 = en
INSERT INTO attr_localizedstring (objectid, name, languageid, value) VALUES
  (101, 'Name', 1, 'Schuhe'), (101, 'Name', 2, 'Shoes'),
  (102, 'Name', 1, 'Turnschuhe'), (102, 'Name', 2, 'Sneakers'), (102, 'Keywords', 2, 'trainers'),
  (103, 'NavigationCaption', 1, 'Angebote'), (103, 'NavigationCaption', 2, 'Offers'),
  (104, 'Name', 2, 'Hidden'),
  (200, 'Name', 1, 'Laufschuh'), (200, 'Name', 2, 'Running shoe'),
  (200, 'Description', 1, 'Leicht und schnell'), (200, 'Description', 2, 'Light and fast'),
  (200, 'Keywords', 2, 'jogging'), (200, 'Material', 2, 'mesh'),
  (210, 'Name', 1, 'Wanderhut'), (210, 'Name', 2, 'Hiking hat'), (210, 'Text', 2, 'Keeps the sun off'),
  (220, 'Name', 1, 'Alter Stiefel'), (220, 'Name', 2, 'Old boot'),
  (230, 'Name', 1, 'T-Shirt'), (230, 'Name', 2, 'T-shirt'),
  (301, 'Name', 2, 'Kitchen'),
  (310, 'Name', 2, 'Teapot');

INSERT INTO attr_string (objectid, name, value) VALUES (210, 'Brim', 'wide brim');

INSERT INTO attr_image (objectid, name, value) VALUES
  (200, 'ImageSmall', '/WebRoot/Store/Shops/DemoShop/Products/RunningShoe/shoe_s.jpg'),
  (210, 'ImageSmall', '/WebRoot/Store/Shops/DemoShop/Products/HikingHat/hat_s.jpg'),
  (231, 'ImageSmall', '/WebRoot/Store/Shops/DemoShop/Products/TShirt/white_s.jpg'),
  (232, 'ImageSmall', '/WebRoot/Store/Shops/DemoShop/Products/TShirt/black_s.jpg');

INSERT INTO attr_localizedpredef (objectid, name, languageid, value, issearchfilter) VALUES
  (201, 'Color', 1, 'rot', 1), (201, 'Color', 2, 'red', 1),
  (202, 'Color', 1, 'blau', 1), (202, 'Color', 2, 'blue', 1),
  (203, 'Color', 1, 'grün', 1), (203, 'Color', 2, 'green', 1);

INSERT INTO attr_predef (objectid, name, value, issearchfilter) VALUES
  (201, 'Size', '42', 1), (202, 'Size', '42', 1), (210, 'Material', 'Felt', 1);

INSERT INTO attr_multiselect (objectid, name, value, issearchfilter, position) VALUES
  (210, 'Season', 'Summer', 1, 1), (210, 'Season', 'Autumn', 1, 2);

INSERT INTO attr_boolean (objectid, name, value, issearchfilter) VALUES (210, 'Waterproof', '1', 1);

INSERT INTO attr_number (objectid, name, value, issearchfilter) VALUES (210, 'Weight', '0.25', 1);

INSERT INTO taxmatrix (taxmatrixid) VALUES (400);
INSERT INTO referenceattribute (objectid, referencedobjectid) VALUES (2, 400);
INSERT INTO taxclass (taxclassid, taxmatrixid) VALUES (401, 400), (402, 400);
INSERT INTO taxarea (taxareaid, taxmatrixid) VALUES (410, 400), (411, 400);
INSERT INTO taxrate (taxclassid, taxareaid, rate) VALUES (401, 410, 19), (401, 411, 20), (402, 410, 7), (402, 411, 10);

INSERT INTO productrating (productid, rating) VALUES (200, 4), (200, 5), (200, 4);
INSERT INTO topseller (productid, lineitemcount) VALUES (200, 30), (201, 10), (210, 5);
INSERT INTO ratingstatistic (shopid, totalaveragerating, averagenumberofvotes) VALUES (2, 3.5, 2);
