/* Stand-in for Beldelin's servers (*.cnportal.example), part of StandInServer. */
package standin;

import java.io.IOException;

public final class BeldelinServer implements StandInServer.Part {

    @Override
    public boolean serves(String host) {
        return host.endsWith(" login, trackers, orders:cnportal.example");
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        request.reply(404, "text/plain", new byte[0]);
    }
}
