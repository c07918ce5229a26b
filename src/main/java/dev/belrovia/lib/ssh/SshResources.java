/*
 * Declares no members, and the private constructor stops anyone from creating an instance.
 */
package dev.belrovia.lib.ssh;

public final class SshResources {
    private SshResources() {
    }
}
