/*
 * Holds IPv4 subnets, each marked included or excluded, and reduces them to the included address
 * space left after exclusions. addSubnet parses entries into a TreeSet ordered by start address
 * and then by size. collapse replays them through a priority queue in that order and halves
 * overlapping networks until no included range overlaps an excluded one. Network2 computes its
 * first and last address lazily from its base address and prefix length, then caches them.
 */
package net.bralaria;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.Consumer;

public final class CidrSet {
    public final TreeSet<CidrSet.Network2> entries = new TreeSet<>();
    public final Consumer<String> logger;

    /**
     * The logger receives this set's log messages.
     */
    public CidrSet(final Consumer<String> logger) {
        this.logger = logger;
    }

    /**
     * A NumberFormatException from a non-numeric octet is an IllegalArgumentException and drops
     * the entry silently; fewer than four dotted parts throws ArrayIndexOutOfBoundsException,
     * which this method does not catch. An entry with the same start and prefix as a stored one is
     * not added, so the first include flag wins.
     */
    public final void addSubnet(final SubnetSpec subnetSpec, final boolean include) {
        try {
            entries.add(new Network2(subnetSpec, include, logger));
        } catch (IllegalArgumentException ignored) { }
    }

    /**
     * Collapses the stored entries into a list of included subnets.
     * <p>
     * Entries are taken in order of their start address. Where an included and an excluded
     * subnet overlap, the larger of the two is split in halves until the overlap is resolved;
     * where two overlapping subnets share the same inclusion, only the larger one is kept.
     * </p>
     *
     * @return a {@code Vector<Network2>} containing only the included subnets that remain.
     */
    @SuppressWarnings("unchecked")
    public final Vector collapse() {
        // The queue starts with every entry; halves pushed back later are ordered among them by
        // the same compareTo.
        final PriorityQueue<Network2> queue = new PriorityQueue<>(entries);
        final TreeSet<Network2> result = new TreeSet<>();
        Network2 current = queue.poll();
        if (current != null) {
            while (current != null) {
                final Network2 next = queue.poll();
                // When nothing is left, or next starts after current ends, current is final; a
                // network equal to one already in the result is not added twice.
                if (next == null || current.getEnd().compareTo(next.getStart()) < 0) {
                    result.add(current);
                } else {
                    try {
                        final BigInteger currentStart = current.getStart();
                        final BigInteger nextStart = next.getStart();
                        final int currentMask = current.prefixLength;
                        final int nextMask = next.prefixLength;
                        final boolean currentInclusive = current.included;
                        final boolean nextInclusive = next.included;
                        if (currentStart.equals(nextStart) && currentMask >= nextMask) {
                            if (currentInclusive != nextInclusive) {
                                // A single address cannot be split; the excluded one of the pair is kept.
                                if (nextMask == (next.isIpv4 ? 32 : 128)) {
                                    if (currentInclusive) current = next;
                                    continue;
                                }
                                final Network2[] splits = next.split();
                                if (!queue.contains(splits[1])) queue.add(splits[1]);
                                if (!splits[0].getEnd().equals(current.getEnd()) && !queue.contains(splits[0])) queue.add(splits[0]);
                                continue;
                            }
                            current = next;
                            continue;
                        } else if (currentMask < nextMask && nextStart.compareTo(currentStart) > 0 && current.getEnd().compareTo(next.getEnd()) >= 0) {
                            if (currentInclusive != nextInclusive) {
                                final Network2[] splits = current.split();
                                queue.add(splits[1]);
                                queue.add(next);
                                current = splits[0];
                            }
                            continue;
                        } else {
                            queue.add(next);
                            current = next;
                            continue;
                        }
                    } catch (Exception ex1) { }
                    queue.add(next);
                }
                current = next;
            }
        }
        // Excluded networks only cut included ones and are left out of the vector, which follows
        // the result's ascending start order.
        Vector fin = new Vector();
        for (final Network2 network : result) {
            if (network.included) {
                fin.add(network);
            }
        }
        return fin;
    }

    /**
     * An IPv4 or IPv6 subnet with an include/exclude flag.
     *
     * <p>Its first and last addresses follow from the base address and the prefix length.</p>
     */
    public static final class Network2 implements Comparable {
        public final Consumer<String> logger;
        public final boolean included;
        public final BigInteger address;
        public final int prefixLength;
        public final boolean isIpv4;
        /**
         * Caches filled on first use by getStart and getEnd; address and prefixLength never
         * change, so the caches stay valid.
         */
        public BigInteger start;
        public BigInteger end;

        public Network2(final SubnetSpec spec, final boolean included, final Consumer<String> logger) {
            // A null logger becomes a NoOpConsumer here; the other constructor stores its logger
            // as given.
            this.logger = logger == null ? new NoOpConsumer() : logger;
            this.included = included;
            final String[] chunks = spec.address.split("\\.");
            final long ipv4 = (Long.parseLong(chunks[0]) << 24) + (Integer.parseInt(chunks[1]) << 16) + (Integer.parseInt(chunks[2]) << 8) + Integer.parseInt(chunks[3]);
            address = BigInteger.valueOf(ipv4);
            prefixLength = spec.prefixLength;
            isIpv4 = true;
        }

        @Override
        public final int compareTo(final Object o) {
            final Network2 other = (Network2) o;
            final int result = this.getStart().compareTo(other.getStart());
            if (result == 0) return Integer.compare(other.prefixLength, this.prefixLength);
            return result;
        }

        public final BigInteger getStart() {
            if(this.start == null) {
                this.start = this.maskedAddress(false);
            }
            return this.start;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj instanceof Network2) {
                final Network2 network = (Network2) obj;

                return (this.prefixLength == network.prefixLength) && this.getStart().equals(network.getStart());
            }

            return super.equals(obj);
        }

        /**
         * Formats the stored base address, host bits included, not the masked start; a value
         * outside 0 to 4294967295 throws.
         */
        public final String toDottedString() {
            if (!isIpv4) {
                throw new IllegalStateException("Cannot get IPv4 address for IPv6: " + this);
            } else {
                if (this.address.longValue() <= 0xffffffffL && this.address.longValue() >= 0) {
                    return String.format(
                            Locale.US, "%d.%d.%d.%d",
                            (this.address.longValue() >> 24) % 256,
                            (this.address.longValue() >> 16) % 256,
                            (this.address.longValue() >> 8) % 256,
                            this.address.longValue() % 256
                    );
                } else {
                    throw new IllegalStateException("IPv4 address out of range: " + this.address);
                }
            }
        }

        public final BigInteger getEnd() {
            if (this.end == null) {
                this.end = this.maskedAddress(true);
            }

            return this.end;
        }

        public final BigInteger maskedAddress(final boolean invert) {
            final int maxBits = isIpv4 ? 32 - prefixLength : 128 - prefixLength;
            BigInteger result = address;
            for (int i = 0; i < maxBits; i++) {
                result = invert ? result.setBit(i) : result.clearBit(i);
            }
            return result;
        }

        public final Network2[] split() {
            final BigInteger firstStart = this.getStart();
            final int newPrefix = prefixLength + 1;

            final Network2 first = new Network2(firstStart, newPrefix, included, isIpv4, logger);

            final BigInteger secondStart = first.getEnd().add(BigInteger.ONE);
            final Network2 second = new Network2(secondStart, newPrefix, included, isIpv4, logger);
            return new Network2[]{first, second};
        }

        @Override
        public final String toString() {
            final int mask = this.prefixLength;
            if (this.isIpv4) {
                return String.format(Locale.US, "%s/%d", this.toDottedString(), mask);
            } else {
                String addrStr;

                if (this.isIpv4) {
                    throw new IllegalStateException("Cannot get IPv6 address for IPv4: " + this);
                } else {
                    try {

                        byte[] addrBytes = new byte[16];

                        BigInteger addr = this.address;

                        // Fills the bytes from last to first, taking the low 8 bits of the shifted
                        // value each time.
                        for (int i = 15; i >= 0; --i) {
                            addrBytes[i] = addr.and(BigInteger.valueOf(0xFF)).byteValue();
                            addr = addr.shiftRight(8);
                        }

                        Inet6Address inet6 = (Inet6Address) Inet6Address.getByAddress(addrBytes);

                        addrStr = inet6.getHostAddress();

                    } catch (UnknownHostException e) {
                        // Fallback if conversion fails
                        addrStr = "::";
                    }
                }
                return String.format(Locale.US, "%s/%d", addrStr, mask);
            }
        }

        /**
         * Accepts prefixes 0 to 32 for IPv4 and 0 to 128 for IPv6; start and end are left to be
         * computed on demand.
         */
        public Network2(final BigInteger address, final int prefixLength, final boolean included, final boolean isIpv4, final Consumer<String> logger) {
            if (address == null) {
                throw new IllegalArgumentException("Base address cannot be null");
            } else if (isIpv4 && (prefixLength < 0 || prefixLength > 32)) {
                throw new IllegalArgumentException("Invalid IPv4 mask: " + prefixLength);
            } else if (!isIpv4 && (prefixLength < 0 || prefixLength > 128)) {
                throw new IllegalArgumentException("Invalid IPv6 mask: " + prefixLength);
            } else {
                this.logger = logger;
                this.address = address;
                this.prefixLength = prefixLength;
                this.included = included;
                this.isIpv4 = isIpv4;
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hash(
                    this.getStart(),
                    this.prefixLength
            );
        }
    }
}
