/*
 * Runs the MongoDBUtils helpers against an in-memory MongoDB server that each test starts before
 * it and shuts down after it, so no collection or document carries over between tests. The first
 * test checks that creating a collection logs one message, and only on first creation, and that a
 * stored document can be found and read back. The second test checks that absent collections and
 * documents come back as null or false rather than as an error.
 */
package it.ralrator.utilities.database.mongodb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MongoDBUtilsTest {

    private MongoServer server;
    private MongoClient client;
    private MongoDatabase database;

    @BeforeEach
    void start() {
        server = new MongoServer(new MemoryBackend());
        // Port 0 makes the operating system pick a free port, which the next line reads back to
        // build the connection string, so no fixed port has to be free.
        server.bind("127.0.0.1", 0);
        client = MongoClients.create("mongodb://127.0.0.1:" + server.getLocalAddress().getPort());
        database = client.getDatabase("shop");
    }

    @AfterEach
    void stop() {
        client.close();
        server.shutdown();
    }

    @Test
    void createsACollectionAndFindsADocument() {
        List<String> warnings = new ArrayList<>();
        // The handler sits on the parent logger, so records from loggers below it reach it too; it
        // keeps every message whatever its level, so the exact-list check below also shows that
        // nothing else was logged.
        Logger.getLogger("it.ralrator.utilities").addHandler(new Handler() {
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }
            public void flush() {}
            public void close() {}
        });

        MongoCollection<Document> players = MongoDBUtils.createCollectionIfNotExistent(database, "Players");
        assertEquals(List.of("The collection Players has not been found. Creating a new one."), warnings);
        // The collection was created as Players yet is looked up as players, and the test expects
        // this lookup to find it.
        assertTrue(MongoDBUtils.collectionExists(database, "players"));
        // The second call must hand back the collection without logging again, which the size
        // check after it confirms.
        assertNotNull(MongoDBUtils.createCollectionIfNotExistent(database, "Players"));
        assertEquals(1, warnings.size());

        players.insertOne(new Document("name", "Steve").append("coins", 5));
        MongoCollection<Document> found = MongoDBUtils.getCollection(database, "Players");
        assertTrue(MongoDBUtils.doesDocumentExist(found, new BasicDBObject("name", "Steve")));
        assertEquals(5, MongoDBUtils.getDocument(found, new BasicDBObject("name", "Steve")).getInteger("coins"));
    }

    @Test
    void answersNullWhenAbsent() {
        assertFalse(MongoDBUtils.collectionExists(database, "none"));
        assertNull(MongoDBUtils.getCollection(database, "none"));
        MongoCollection<Document> empty = MongoDBUtils.createCollectionIfNotExistent(database, "empty");
        assertFalse(MongoDBUtils.doesDocumentExist(empty, new BasicDBObject("name", "Alex")));
        assertNull(MongoDBUtils.getDocument(empty, new BasicDBObject("name", "Alex")));
    }

}
