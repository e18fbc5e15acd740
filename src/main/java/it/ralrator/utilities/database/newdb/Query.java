/*
 * Builds a condition string with "?" placeholders and records one Key per placeholder, in order,
 * so callers can bind the values. It also carries a maximum result count, which is -1 unless set.
 */
package it.ralrator.utilities.database.newdb;

import java.util.ArrayList;
import java.util.List;

public class Query {

    private final StringBuilder query;
    private final List<Key> keys;
    private int maxResults;

    public Query() {
        this(null);
    }

    public Query(int maxResults) {
        this(null, maxResults);
    }

    public Query(String queryStr) {
        this(queryStr, -1);
    }

    public Query(String queryStr, int maxResults) {
        this.query = new StringBuilder();
        this.keys = new ArrayList<>();
        if (queryStr != null) this.query.append(queryStr);
        this.maxResults = maxResults;
    }

    public Query and() {
        query.append(" AND ");
        return this;
    }

    public Query not() {
        query.append(" NOT ");
        return this;
    }

    /**
     * Converts the int to text, so the bound value is always a String.
     */
    public Query equals(String key, int value) {
        return this.equals(key, Integer.toString(value));
    }

    /**
     * Uses LIKE, so % and _ in the value act as SQL wildcards. new Query().equals("name",
     * "bob").and().equals("age", 3) gives "name LIKE ? AND age LIKE ?" with the keys name=bob and
     * age=3.
     */
    public Query equals(String key, String value) {
        query.append(key).append(" LIKE ?");
        keys.add(new Key(key, value));
        return this;
    }

    /**
     * Prefixes " NOT ", giving " NOT name LIKE ?"; the placeholder count and order stay in step
     * with the keys.
     */
    public Query notEquals(String key, String value) {
        return this.not().equals(key, value);
    }

    public String getQuery() {
        return this.query.toString();
    }

    /**
     * @return The values of the query's "?", in their order.
     */
    public List<Key> getKeys() {
        return this.keys;
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    public Query max(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }
}
