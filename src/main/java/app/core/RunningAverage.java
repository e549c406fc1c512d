/*
 * Keeps a running sum and sample count to give their mean.
 */
package app.core;

public class RunningAverage {
    public float total=0.0f;

    public int count=0;

    public void addSample(float sample) {
        this.total+=sample;
        this.count+=1;
        // When the count reaches Integer.MAX_VALUE, the total and count are both halved; the mean
        // stays roughly the same and the count cannot overflow.
        if(this.count==Integer.MAX_VALUE) {
            this.total/=2.0f;
            this.count/=2;
        }
    }

    public float getAverage() {
        // With no samples, returns 0 instead of dividing by zero.
        if(this.count==0) {
            return 0.0f;
        }
        return this.total/(float)this.count;
    }
}
