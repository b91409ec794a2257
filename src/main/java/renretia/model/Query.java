package renretia.model;

import java.util.Objects;

/**
 * The text searched for. Equal texts make equal queries, with equal hash codes.
 */
public class Query {

    private final String text;

    public Query(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Query && Objects.equals(text, ((Query) other).text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }

    @Override
    public String toString() {
        return text;
    }

}
