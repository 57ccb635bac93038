/*
 * A fixed ring of objects, each made once through the type's no-argument constructor and then
 * reused rather than reallocated. head and tail index into items, which has one slot more than
 * capacity, so equal indices mean empty. poll hands out the item at head and advances it with
 * wraparound. size counts the slots from tail to head, and peek(n) reads the nth item after tail.
 * clear only rewinds the indices and keeps the objects.
 */
package app.game;

import java.lang.reflect.Array;

public final class CircularPool<T> {
   private final int capacity;
   public final T[] items;
   public int tail;
   public int head;

   public CircularPool(int capacity, Class<T> type) {
      this.capacity = capacity;
      // The extra slot keeps empty and full distinct; capacity 3 gives 4 slots, with size at most
      // 3.
      this.items = (T[]) Array.newInstance(type, capacity + 1);

      for(int i = 0; i < this.items.length; ++i) {
         try {
            // Any instantiation failure is rethrown as IllegalArgumentException naming the type.
            this.items[i] = type.newInstance();
         } catch (SecurityException e) {
            throw new IllegalArgumentException(type.getName() + " instantiation problem", e);
         } catch (InstantiationException e) {
            throw new IllegalArgumentException(type.getName() + " instantiation problem", e);
         } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(type.getName() + " instantiation problem", e);
         }
      }

      this.tail = 0;
      this.head = 0;
   }

   public final T poll() {
      Object item = null;
      // Returns null once size has reached capacity.
      if(!this.isFull()) {
         item = this.items[this.head++];
         if(this.head == this.items.length) {
            this.head = 0;
         }
      }

      return (T)item;
   }

   public final boolean isEmpty() {
      return this.tail == this.head;
   }

   public final boolean isFull() {
      return this.size() == this.capacity;
   }

   public final int size() {
      // Wrapped case: tail=3 and head=1 with 5 slots gives 1-3+5 = 3.
      return this.tail <= this.head?this.head - this.tail:this.head - this.tail + this.items.length;
   }

   public final T peek(int n) {
      // The index wraps only once, so n is expected to lie between 0 and the slot count; tail=4
      // and n=2 with 5 slots gives 1.
      int index = this.tail + n;
      if(index >= this.items.length) {
         index -= this.items.length;
      }

      if(index < 0 || index >= this.items.length) {
         throw new IndexOutOfBoundsException("wan" + index + ", " + this.items.length + ", n=" + n + ", count=" + this.size() + ", cap=" + this.capacity + ", t=" + this.tail + ", h=" + this.head);
      } else {
         try {
            return this.items[index];
         } catch (RuntimeException e) {
            throw new IllegalArgumentException("wan" + index + ", " + this.items.length + ", n=" + n + ", count=" + this.size() + ", cap=" + this.capacity, e);
         }
      }
   }

   public final void clear() {
      this.head = 0;
      this.tail = 0;
   }
}
