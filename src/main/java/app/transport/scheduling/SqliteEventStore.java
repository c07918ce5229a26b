/*
 * Multi-purpose callback object whose three untyped fields take a different meaning for each
 * interface method it serves. Through execute() it persists a transformed event and schedules its
 * context. Through apply() it writes an event into SQLite tables for contexts, events, payload
 * chunks and metadata, and get() assembles a Component from three suppliers. A second constructor
 * fills the fields with an array and two objects that zza_3 reads back. The method that is called
 * decides how the fields are cast, so callers must construct it with matching argument types.
 */
package app.transport.scheduling;

import app.scheduling.PriorityMapping;

import app.tunnel.config.Event;
import app.tunnel.config.TransportContext;

import app.transport.model.Log;

import app.transport.persistence.EventPersistence;
import app.transport.persistence.SqliteStore;
import app.transport.persistence.StorageConfig;

import app.transport.store.EventStore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.gms.internal.ads.B40;
import com.google.android.gms.internal.ads.C40;
import com.google.android.gms.internal.ads.Ro;
import com.google.android.gms.internal.ads.TD;
import com.google.android.gms.internal.ads.Tp;
import com.google.android.gms.internal.ads.d30;
import com.google.android.gms.internal.ads.go_2;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.s40;
import com.google.android.gms.internal.ads.v40;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.components.Component;
import app.components.ComponentFactory;
import app.components.ComponentHost;
import app.components.ComponentState;
import app.components.ComponentValue;
import app.components.InstanceSupplier;
import app.components.StateSupplier;

public final class SqliteEventStore implements EventStore.Transaction, SqliteStore.Callback, qu, ComponentFactory {
    public final Object owner;
    public final Object applicationContext;
    public final Object actualEvent;

    /**
     * Stores the arguments as given; their types are checked only by the casts in whichever method
     * later runs.
     */
    public SqliteEventStore(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.applicationContext = obj2;
        this.actualEvent = obj3;
    }

    @Override
    public Object apply(Object o) {
        // Runs with an open database and returns the new event row id, or -1 when the store is
        // full and nothing is written.
        SQLiteDatabase database = (SQLiteDatabase) o;
        Log log = SqliteStore.LOG;
        SqliteStore store = (SqliteStore) this.owner;
        long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        // Database size in bytes is page size times page count; for example, 4096-byte pages times
        // 100 pages gives 409600, which is compared against the configured maximum.
        long size = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        StorageConfig config = store.config;
        Long result;
        // At or above the limit the event is not written and the result is -1.
        if (size >= config.getMaxStorageSize()) {
            result = -1L;
        } else {
            TransportContext context = (TransportContext) this.applicationContext;
            // A matching context row is reused; otherwise a new row is inserted below with
            // next_request_ms 0 and extras Base64-encoded with default flags, or the extras column
            // is left out when there are none.
            Long existingId = SqliteStore.getTransportContextId(database, context);
            long contextId;
            if (existingId != null) {
                contextId = existingId;
            } else {
                ContentValues values = new ContentValues();
                values.put("backend_name", context.backendName);
                values.put("priority", Integer.valueOf(PriorityMapping.toInt(context.priority)));
                values.put("next_request_ms", Integer.valueOf(0));
                byte[] extras = context.extras;
                if (extras != null) {
                    values.put("extras", Base64.encodeToString(extras, 0));
                }
                contextId = database.insert("transport_contexts", null, values);
            }
            int maxBlobSize = config.getMaxBlobSize();
            Event event = (Event) this.actualEvent;
            byte[] payload = event.getPayload().bytes;
            boolean inline;
            // Payloads up to maxBlobSize bytes stay in the events row; a longer payload leaves an
            // empty payload column and is split across event_payloads.
            if (payload.length <= maxBlobSize) {
                inline = true;
            } else {
                inline = false;
            }
            ContentValues values = new ContentValues();
            values.put("context_id", Long.valueOf(contextId));
            values.put("transport_name", event.getTransportName());
            values.put("timestamp_ms", Long.valueOf(event.getTimestampMs()));
            values.put("uptime_ms", Long.valueOf(event.getUptimeMs()));
            values.put("payload_encoding", event.getPayload().encoding.name);
            values.put("code", event.getCode());
            values.put("num_attempts", Integer.valueOf(0));
            values.put("inline", Boolean.valueOf(inline));
            values.put("payload", inline ? payload : new byte[0]);
            // num_attempts starts at 0, and the row id returned here links the chunk and metadata
            // rows to this event.
            long eventId = database.insert("events", null, values);
            if (!inline) {
                // Payloads larger than one row are stored in numbered chunks
                int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                // With a 2500-byte payload and maxBlobSize 1000, chunkCount is 3, and the rows
                // hold bytes 0-999, 1000-1999 and 2000-2499 with sequence_num 1, 2 and 3; Math.min
                // cuts the last chunk short.
                for (int chunk = 1; chunk <= chunkCount; chunk++) {
                    byte[] bytes = Arrays.copyOfRange(payload, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payload.length));
                    ContentValues chunkValues = new ContentValues();
                    chunkValues.put("event_id", Long.valueOf(eventId));
                    chunkValues.put("sequence_num", Integer.valueOf(chunk));
                    chunkValues.put("bytes", bytes);
                    database.insert("event_payloads", null, chunkValues);
                }
            }
            // Writes one event_metadata row per metadata entry; an empty map writes none.
            for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                ContentValues metadataValues = new ContentValues();
                metadataValues.put("event_id", Long.valueOf(eventId));
                metadataValues.put("name", (String) entry.getKey());
                metadataValues.put("value", (String) entry.getValue());
                database.insert("event_metadata", null, metadataValues);
            }
            result = eventId;
        }
        return result;
    }

    @Override
    public Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.owner;
        EventPersistence persistence = scheduler.persistence;
        TransportContext context = (TransportContext) this.applicationContext;
        persistence.persist(context, (Event) this.actualEvent);
        scheduler.backendRegistry.schedule(context, 1);
        return null;
    }

    @Override
    public Object get() {
        // Each of the three fields is read as a supplier and asked for its value once per call, so
        // every call builds a new Component.
        return new Component((ComponentHost) ((InstanceSupplier) this.owner).get(), ((StateSupplier) this.applicationContext).get(), (ComponentValue) ((InstanceSupplier) this.actualEvent).get());
    }

    /**
     * Creates two objects and stores them as applicationContext and actualEvent, and also at
     * positions 0 and 1 of a new two-element Ro array kept as owner. Both must therefore be Ro
     * instances for those casts to succeed.
     */
    public SqliteEventStore(Ro... ros) {
        d30 first = new d30();
        first.m = 0;
        first.o = 0;
        first.p = 0;
        first.q = first.n = TD.f;
        Tp second = new Tp();
        second.c = 1.0F;
        second.d = 1.0F;
        go_2 initial = go_2.e;
        second.e = initial;
        second.f = initial;
        second.g = initial;
        second.h = initial;
        // All three buffer fields start from the same shared Ro.a buffer, with l holding a
        // short-buffer view of it.
        ByteBuffer buffer = Ro.a;
        second.k = buffer;
        second.l = buffer.asShortBuffer();
        second.m = buffer;
        second.b = -1;
        this.owner = new Ro[2];
        System.arraycopy(ros, 0, this.owner, 0, 0);
        this.applicationContext = first;
        this.actualEvent = second;
        ((Ro[]) this.owner)[0] = (Ro) this.applicationContext;
        ((Ro[]) this.owner)[1] = (Ro) this.actualEvent;
    }

    @Override
    public void zza_3(Object o) {
        // Here the owner is read as a B40, and its a field is passed with the other two fields,
        // cast to m40 and s40, to the given object's c method with 0 as the first argument.
        v40 value = ((B40) this.owner).a;
        ((C40) o).c(0, value, (m40) this.applicationContext, (s40) this.actualEvent);
    }
}
