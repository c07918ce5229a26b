/*
 * Deferred call that sends a request through the data source's dispatcher, using the route of the
 * config's outbound handler. It copies the request twice: the first copy sets the route, and the
 * second sets a boolean taken from the Type's isMarkedNullable. It returns whatever
 * dispatcher.execute returns.
 */
package app.request;

import app.chain.ChainConfig;
import app.chain.ChainDispatcher;
import app.chain.OutboundRoute;
import app.descriptors.Type;
import app.outbound.ChainOutbound;
import app.outbound.OutboundHandler;
import kotlin.jvm.functions.Function0;

public final class ConnectAction implements Function0 {
    public final DnsForwarderThread dataSource;
    public final ChainOutbound scope;
    public final HomeSection request;
    public final ChainConfig config;
    public final Type preferences;

    public ConnectAction(DnsForwarderThread dataSource, ChainOutbound scope, HomeSection request, ChainConfig config, Type preferences) {
        this.dataSource = dataSource;
        this.scope = scope;
        this.request = request;
        this.config = config;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke() {
        ChainDispatcher dispatcher = this.dataSource.dispatcher;
        OutboundHandler outbound = this.config.getOutbound();
        // A missing outbound handler gives a null route, and that null is still passed into the
        // first copy.
        OutboundRoute chain = outbound != null ? outbound.getRoute() : null;
        return dispatcher.execute(this.scope, HomeSection.copy(HomeSection.copy(this.request, null, false, null, chain, 31), null, this.preferences.isMarkedNullable(), null, null, 59));
    }
}
