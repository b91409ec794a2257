// Stand-in for a remote search service: searches a short built-in list of words.
package renretia.platform;

import java.util.List;
import java.util.stream.Collectors;

import renretia.model.Query;
import renretia.model.Response;

public class StubPlatform extends AbstractPlatform {

    private static final List<String> WORDS = List.of("cache", "cat", "decade", "platform", "query", "scale", "search");

    public StubPlatform() {
        super("stub");
    }

    @Override
    public Response search(Query query) throws PlatformException {
        String text = String.valueOf(query);
        if (text.isEmpty()) {
            throw new PlatformException("Empty query");
        }
        return new Response(this, WORDS.stream().filter(word -> word.contains(text)).collect(Collectors.toList()));
    }

}
