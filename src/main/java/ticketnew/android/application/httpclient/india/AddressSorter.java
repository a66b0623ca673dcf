/*
 * Supplies OkHttp with the addresses from the system resolver, reordered so that every IPv4
 * address comes before any IPv6 address. OkHttp tries addresses in list order, so connections
 * start with IPv4.
 */
package ticketnew.android.application.httpclient.india;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Dns;

import ticketnew.android.utils.EmptyUtils;

/**
 * Resolves hosts with the system resolver and puts IPv4 addresses first.
 */
public class AddressSorter implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> list = Dns.SYSTEM.lookup(hostname);
        if(!EmptyUtils.isEmpty(list)){
            // Collections.sort is stable, so the resolver's own order is kept within each address
            // family.
            Collections.sort(list, new AddressComparator());
        }
        return list;
    }

    class AddressComparator implements Comparator {

        public int compareByFamily(InetAddress address1, InetAddress address2) {
            int result1 = address1 instanceof Inet4Address ? -1 : 1;
            int result2 = address2 instanceof Inet4Address ? -1 : 1;
            // An IPv4 address against an IPv6 one gives -1 - 1 = -2, the reverse gives 2, and two
            // of the same family give 0.
            return result1 - result2;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Raw Comparator, so any element that is not an InetAddress fails with
            // ClassCastException.
            return compareByFamily((InetAddress) o1, (InetAddress) o2);
        }
    }
}
