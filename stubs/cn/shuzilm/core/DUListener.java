// Stand-in for the Shuzilm device-id SDK's callback (DUListener and its Stub base).
package cn.shuzilm.core;

public interface DUListener {
    void handle(String id);

    abstract class Stub implements DUListener {
    }
}
