-- Stand-in data for the EP6 store database: DemoShop's legal pages in German and English; SecondShop has none.

INSERT INTO class (classid, alias) VALUES
  (1, 'Imprint'), (2, 'PrivacyPolicy'), (3, 'TermsAndConditions'), (4, 'CustomerInformation');

INSERT INTO attribute (attributeid, alias) VALUES
  (1, 'Name'), (2, 'NavigationCaption'), (3, 'Title'), (4, 'Description'), (5, 'Text'),
  (6, 'Company'), (7, 'ContactPerson'), (8, 'ContactPersonSynonym'), (9, 'Address'),
  (10, 'Phone'), (11, 'Fax'), (12, 'Email');

INSERT INTO object (objectid, guid, alias, parentid) VALUES
  (20, '5a1f0c2e-0020-4000-8000-000000000020', 'Imprint', 2),
  (21, '5a1f0c2e-0021-4000-8000-000000000021', 'PrivacyPolicy', 2),
  (22, '5a1f0c2e-0022-4000-8000-000000000022', 'TermsAndConditions', 2),
  (23, '5a1f0c2e-0023-4000-8000-000000000023', 'CustomerInformation', 2);

INSERT INTO contentobject (objectid, classid) VALUES (20, 1), (21, 2), (22, 3), (23, 4);

INSERT INTO contentobjectattribute (objectid, attributeid, languageid, value) VALUES
  (20, 1, 1, 'Impressum'), (20, 1, 2, 'Imprint'),
  (20, 3, 1, 'Impressum'), (20, 3, 2, 'Imprint'),
  (20, 6, NULL, 'Demo GmbH'), (20, 7, NULL, 'Erika Muster'), (20, 8, NULL, 'Geschäftsführerin'),
  (20, 9, NULL, '<p>Hauptstraße 1<br>04109 Leipzig</p><script>alert(1)</script>'),
  (20, 10, NULL, '+49 341 000000'), (20, 11, NULL, '+49 341 000001'), (20, 12, NULL, 'info@demo.localhost'),
  (21, 1, 1, 'Datenschutz'), (21, 1, 2, 'Privacy policy'),
  (21, 2, 1, 'Datenschutz'), (21, 2, 2, 'Privacy'),
  (21, 4, 1, '<b>Kurz</b>'), (21, 4, 2, '<b>In short</b>'),
  (21, 5, 1, '<p>Wir speichern nur, was nötig ist. <a href="/datenschutz">Mehr</a></p>'),
  (21, 5, 2, '<p>We keep only what we need. <a href="/privacy">More</a></p>'),
  (22, 1, 1, 'AGB'), (22, 1, 2, 'Terms and conditions'),
  (22, 5, 1, '<p>Es gelten diese AGB.</p>'), (22, 5, 2, '<p>These terms apply.</p>'),
  (23, 1, 1, 'Widerrufsrecht'), (23, 1, 2, 'Right of withdrawal'),
  (23, 5, 1, '<p>Sie können binnen 14 Tagen widerrufen.</p>'), (23, 5, 2, '<p>You may withdraw within 14 days.</p>');
