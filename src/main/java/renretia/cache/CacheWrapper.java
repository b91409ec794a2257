package renretia.cache;

import renretia.exceptions.RenreTiaException;

/**
 * Minimal key-value cache contract. Failures are reported as RenreTiaException.
 */
public interface CacheWrapper<K, V> {


    void put(K key, V value) throws RenreTiaException;


    V get(K key) throws RenreTiaException;

}
