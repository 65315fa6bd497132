package stubs.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** One user's state, kept in memory while the server runs: favourites, watch progress, what is paid. */
final class Account {
    final Catalog.UserData user;
    /** Favourite film and serial ids, in the order they were added. */
    final Set<String> favorites = new LinkedHashSet<>();
    final Set<Integer> favoriteChannels = new HashSet<>();
    /** Watched seconds by episode id (a film's own id for films). */
    final Map<String, Integer> progress = new HashMap<>();
    final Set<Integer> paidPackages = new HashSet<>();
    final Set<String> paidItems = new HashSet<>();

    Account(Catalog.UserData user) {
        this.user = user;
    }

    boolean packagePaid(int packageId) {
        return paidPackages.contains(packageId);
    }

    boolean itemPaid(String itemId) {
        return paidItems.contains(itemId);
    }

    /** A film or serial can be watched when it is free, paid by itself, or in a paid package. */
    boolean canWatch(Catalog catalog, Catalog.Item item) {
        if (item.free() || itemPaid(item.id())) return true;
        return catalog.packagesWithItem(item.id()).stream().anyMatch(p -> packagePaid(p.id()));
    }

    boolean canWatch(Catalog catalog, Catalog.ChannelData channel) {
        if (channel.free()) return true;
        return catalog.packagesWithChannel(channel.id()).stream().anyMatch(p -> packagePaid(p.id()));
    }
}
