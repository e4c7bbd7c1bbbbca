-- Stand-in data for the EP6 store database: the web service login of conf/ep6WebService.conf.

INSERT INTO webservicelogin (login, password) VALUES ('ws-admin', 'ws-secret');
