/* Stand-in for the share SDK's server (interface.socialsdk.example), part of StandInServer. */
package standin;

import java.io.IOException;

public final class SocialServer implements StandInServer.Part {

    @Override
    public boolean serves(String host) {
        return host.endsWith("socialsdk.example");
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        request.reply(404, "text/plain", new byte[0]);
    }
}
