package unnamed;

public class StringHasher  extends AbstractHashFilter{

    public StringHasher(long maxValue, int tableSize) {
        super(maxValue, tableSize);
    }
    public StringHasher(long tableSize) {
        super(tableSize);
    }
    /**
     * 移位异或散列，结果取绝对值后对 size 取模
     */
    @Override
    public long hash(String key){
        // Shift-xor hash over each char from a fixed seed. size comes from the superclass.
        int hashVal = 1315423911;
        for(int i = 0;i < key.length();i++){
            hashVal ^= ((hashVal<<5)+key.charAt(i)+(hashVal>>2));
        }
        // Widened first: the negation of Integer.MIN_VALUE does not fit in an int.
        if(hashVal<0)   return ((long) hashVal *(-1))%this.size;
        return hashVal%this.size;
    }
}
