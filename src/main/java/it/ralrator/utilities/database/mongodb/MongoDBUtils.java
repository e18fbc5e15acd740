/*
 * Wraps the MongoDB Java driver with static helpers. One tests whether a collection exists by
 * scanning listCollectionNames, and another returns the collection only if it exists, otherwise
 * null. Others fetch a single matching document and create a collection when it is missing.
 */
package it.ralrator.utilities.database.mongodb;

import com.mongodb.BasicDBObject;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.MongoIterable;
import com.sun.istack.internal.NotNull;

import it.ralrator.utilities.Logger;

import org.bson.Document;

public class MongoDBUtils {

    /**
     * collectionExists compares names without regard to case, so a collection that differs only in
     * case counts as present, and the handle is then fetched under the spelling passed in.
     */
    public static MongoCollection<Document> getCollection(@NotNull MongoDatabase database, @NotNull String collectionName) {
        if (collectionExists(database, collectionName)) return database.getCollection(collectionName);
        else return null;
    }

    public static boolean doesDocumentExist(@NotNull MongoCollection<Document> collection, @NotNull BasicDBObject query) {
        if (collection.countDocuments(query) > 0) return true;
        return false;
    }

    /**
     * Makes two server calls, a count and then a find; a document removed between them makes
     * first() return null.
     */
    public static Document getDocument(@NotNull MongoCollection<Document> collection, @NotNull BasicDBObject query) {
        if (!doesDocumentExist(collection, query)) return null;
        return collection.find(query).first();
    }

    public static boolean collectionExists(@NotNull MongoDatabase database, @NotNull String collectionName) {
        MongoIterable<String> collectionNames = database.listCollectionNames();
        for (String name : collectionNames) {
            if (name.equalsIgnoreCase(collectionName)) return true;
        }
        return false;
    }

    /**
     * Relies on getCollection returning null when the collection is absent; in that case it logs a
     * warning, creates the collection and returns a fresh handle.
     */
    public static MongoCollection<Document> createCollectionIfNotExistent(@NotNull MongoDatabase database, @NotNull String collectionName) {
        MongoCollection<Document> collection = getCollection(database, collectionName);
        if (collection != null) return collection;
        Logger.warning("The collection %s has not been found. Creating a new one.", collectionName);
        database.createCollection(collectionName);
        return database.getCollection(collectionName);
    }

}
