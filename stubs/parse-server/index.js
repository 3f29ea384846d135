// Stand-in for the Parse backend: parse-server on PostgreSQL, keeping each analytics event as an Event.
const { ParseServer } = require('parse-server');
const { Parse } = require('parse/node');

ParseServer.startApp({
  appId: 'YOUR_PARSE_APPLICATION_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: 'MASTER_KEY',
  allowClientClassCreation: true,
  databaseURI: 'postgres://postgres@127.0.0.1:5433',
  port: 1337,
  analyticsAdapter: {
    appOpened: async () => ({}),
    trackEvent: (name, body, req) => new Parse.Object('Event').save({ ...body, name,
      installationId: req.info.installationId }, { useMasterKey: true }).then(() => ({})),
  },
});
