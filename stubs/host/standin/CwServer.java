/* Stand-in for the cw SDK server (sdk.example, dev.sdk.example), part of StandInServer. */
package standin;

import java.io.IOException;

public final class CwServer implements StandInServer.Part {

    @Override
    public boolean serves(String host) {
        return host.endsWith("sdk.example");
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        request.reply(404, "text/plain", new byte[0]);
    }
}
