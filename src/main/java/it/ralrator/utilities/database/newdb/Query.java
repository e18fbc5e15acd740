package it.ralrator.utilities.database.newdb;

public class Query {

    private final StringBuilder query;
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

    public Query equals(String key, int value) {
        return this.equals(key, Integer.toString(value));
    }

    public Query equals(String key, String value) {
        query.append(key).append(" LIKE ").append("\"").append(value).append("\"");
        return this;
    }

    public Query notEquals(String key, String value) {
        return this.not().equals(key, value);
    }

    public String getQuery() {
        return this.query.toString();
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    public Query max(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }
}
