/*
 * Records the execution trail of a process instance. Each node reached becomes a BpmExecPo row,
 * and BpmExecSeqPo rows link it to its predecessors; saveExec writes those after the execution
 * itself. The push methods build these rows from the running task, the per-instance ActionCmd and
 * the parentExecId_ variable, and they write the new row's id back into parentExecId_ where the
 * next step needs it as its parent. Gateways are cached on the ActionCmd together with their
 * execution id, and join events decide whether a join row is created, extended or completed. pop
 * and popToStart only set ActionCmd transit variables.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmExecUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：流程执行对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmExec extends AbstractDomain<String,BpmExecPo>{
    
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Override
	protected void init() {
		setDao(bpmExecDao);
	}

	/**
	 * Looked up from the application context when the object is built, unlike the injected fields
	 * below; it resolves node definitions by process definition id and node id.
	 */
	private IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
	
	@Resource
	private BpmExecRepository bpmExecRepository;
	
    @Resource
    private BpmExecDao bpmExecDao;
    @Resource
    private BpmExecSeqQueryDao bpmExecSeqQueryDao;
    @Resource
    private BpmExecSeqDao bpmExecSeqDao;
    @Resource
    private BpmInstQueryDao bpmInstQueryDao;
    @Resource
    private NatTaskService natTaskService;
    
	/**
	 * 自动节点跟进
	 * 
	 * @param execution
	 */
	@SuppressWarnings("unused")
	public void pushAutoTask(BpmDelegateExecution execution) {
		String instId = execution.getBpmnInstId();
        BpmInstPo inst = bpmInstQueryDao.getByInstId(instId);
        // The ActionCmd is keyed by the instance record's id. Its bpmTask_ transit variable holds
        // the task that led into this automatic node.
        ActionCmd actionCmd=BpmnContextUtil.getActionCmd(inst.getId());
        IBpmTask bpmTask = (IBpmTask) actionCmd.getTransitVars("bpmTask_");//获取直接父节点
		
		BpmDelegateTask task = natTaskService.getByTaskId(bpmTask.getTaskId());
		Object parentExecIdObj = task.getVariable("parentExecId_"); // 会签任务父执行ID（如果有）
		// Without a parentExecId_ variable, the string "0" is passed to bpmExecRepository.get as
		// the parent id.
		String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0"; // 会签任务父执行ID（如果有）
		logger.debug("parentExecId is <{}>.", parentExecId);
		BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
		MultiInstanceType type = task.multiInstanceType();
		// Any multi-instance type other than NO gives flag 1; a plain task gives 0.
		Short multiTaskFlag = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1); // 会签签任务
		String processDefId = inst.getProcDefId();
		String nodeId = execution.getNodeId();
        IBpmNodeDefine nodeDefine = bpmDefineReader.getNode(processDefId, nodeId);

        // The execution is built from the automatic node's definition, the triggering task and the
        // parent execution, with "0" passed as the parent instance id.
        BpmExecPo exec=bpmExecRepository.constructByAutoNode(nodeDefine,bpmTask,parentExec,"0");
        
        exec.setIsGatewayMetjoin((short)0);
        exec.setIsMulitiTask(multiTaskFlag);
        exec.setNodeId(nodeId);
        saveExec(exec);
        // 设置父执行实例
		ContextVariableUtil.INSTANCE.setVariable(task.getExecutionId(), "parentExecId_", exec.getId());
	}
	
    /**
     * Same preparation as pushAutoTask, but the row it records is already finished. Start and end
     * time are now, status is complete and the node id is the SUBENDGATEWAY key joined to the node
     * id by a hyphen, so node "N" becomes key + "-N". The new id goes into parentExecId_ on the
     * super execution rather than on the task's own execution, so the calling process continues
     * from this row.
     */
    public void pushCallActivityEndGateWay(BpmDelegateExecution execution) {
        String instId = execution.getBpmnInstId();
        BpmInstPo inst = bpmInstQueryDao.getByInstId(instId);
        ActionCmd actionCmd=BpmnContextUtil.getActionCmd(inst.getId());
        IBpmTask bpmTask = (IBpmTask) actionCmd.getTransitVars("bpmTask_");//获取直接父节点
        
        BpmDelegateTask task = natTaskService.getByTaskId(bpmTask.getTaskId());
        Object parentExecIdObj = task.getVariable("parentExecId_"); // 会签任务父执行ID（如果有）
        String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0"; // 会签任务父执行ID（如果有）
        logger.debug("parentExecId is <{}>.", parentExecId);
        BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
        MultiInstanceType type = task.multiInstanceType();
        Short multiTaskFlag = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1); // 会签签任务
        String processDefId = inst.getProcDefId();
        String nodeId = execution.getNodeId();
        IBpmNodeDefine nodeDefine = bpmDefineReader.getNode(processDefId, nodeId);

        BpmExecPo exec=bpmExecRepository.constructByAutoNode(nodeDefine,bpmTask,parentExec,"0");
        
        exec.setIsGatewayMetjoin((short)0);
        exec.setIsMulitiTask(multiTaskFlag);
        exec.setNodeType(NodeType.SUBENDGATEWAY.getKey());
        exec.setStartTime(new Date());
        exec.setEndTime(new Date());
        exec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
        exec.setNodeId(NodeType.SUBENDGATEWAY.getKey()+"-"+nodeId);
        saveExec(exec);
        // 设置父执行实例
        ContextVariableUtil.INSTANCE.setVariable(task.getSupperExecutionId(), "parentExecId_", exec.getId());
    }
	/**
	 * 加签跟进
	 * 
	 * @param task
	 */
	public void pushAddSignTask(BpmTaskPo task,String taskId){
	    // Copies the original task's execution as a new row for the added task. Both rows then
	    // share the same predecessor.
	    BpmExecPo po = bpmExecRepository.getByTaskId(taskId);
        // No execution for taskId means there is nothing to copy, so nothing is written.
        if(BeanUtils.isEmpty(po)){
            return;
        }
        List<BpmExecSeqPo> list=bpmExecSeqQueryDao.findByTargetExecId(po.getId());
        // At least one sequence row must target the original execution, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        BpmExecSeqPo seqPo=list.get(0);
        // The id is cleared so the copied sequence does not carry the original row's id.
        seqPo.setId(null);
        seqPo.setCreateTime(new Date());
	    po.addExecSeq(seqPo);
	    // A fresh id turns the loaded execution into a new record, and saveExec then retargets the
	    // copied sequence to this id.
	    po.setId(UniqueIdUtil.getId());
	    po.setTaskId(task.getId());
	    po.setCreateTime(new Date());
	    saveExec(po);
	}
	
	/**
	 * 任务加入流程跟进
	 *
	 * @param task
	 */
	public void push(BpmDelegateTask task) {
		// All ids come from task variables. parentInstanceId_ decides below whether the parent
		// command and the sub-process gateway handling apply.
		String processDefId = (String) task.getVariable("processDefId_");
		String instId = (String) task.getVariable("instanceId_");
		String parentInstId = (String) task.getVariable("parentInstanceId_");
		String targetNodeId = task.getTaskDefinitionKey();
		// 获取token
		Object tokenObj = task.getVariable("token_");
		// A missing token_ leaves the token null on the new execution.
		String token = tokenObj != null ? tokenObj.toString() : null;

		// 获取父执行ID
		Object parentExecIdObj = task.getVariable("parentExecId_");
		String parentExecId = parentExecIdObj != null ? parentExecIdObj.toString() : "0"; // 会签任务父执行ID（如果有）
		logger.debug("parentExecId is <{}>.", parentExecId);
		// findBpmTask falls back to the last task of the instance when none has this id. It
		// returns null when the instance has no tasks.
		IBpmTask bpmTask = findBpmTask(instId, task.getId());	
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(instId);
		// The parent instance's command is also checked, so a join event raised in the calling
		// process is handled here.
		ActionCmd superActionCmd = BpmnContextUtil.getActionCmd(parentInstId);
		BpmExecPo parentExec = bpmExecRepository.get(parentExecId);
		MultiInstanceType type = task.multiInstanceType();
		Short multiTaskFlag = (short) (MultiInstanceType.NO.equals(type) ? 0 : 1); // 会签签任务
		// The gateway directly before the target node, if any. It becomes the parent of this
		// task's execution.
		IBpmNodeDefine gateway = BpmExecUtil.getInComeGateway(processDefId, targetNodeId, parentExec);
        // Defaults to the target node's own type. A join event below overwrites it with the type
        // stored in the transit variables.
        String  nodeType=this.bpmDefineReader.getNode(processDefId, targetNodeId).getType().getKey();
		 //判断网关是否是汇聚网关并复写指定变量
        Short  isGatewayMetjoin=0;
        boolean isUnmetJoin=false;
        boolean isMetJoin=false;
		// A join gateway that has not actually joined yet switches the target to bpmTask's node
		// and flags the row as a gateway join.
		if(actionCmd.getTransitVars("CurrentEventType")!=null&&"GatewayUnmetJoinEvent".equals(actionCmd.getTransitVars("CurrentEventType").toString())){
		    isUnmetJoin=true;
		    nodeType=actionCmd.getTransitVars("GatewayUnmetNoteType").toString();
		    targetNodeId=bpmTask.getNodeId();
		    isGatewayMetjoin=1;
		}
		// A met join does the same and also clears CurrentEventType, so the event is consumed once
		// and a later push on this command is not treated as a join.
		if(actionCmd.getTransitVars("CurrentEventType")!=null&&"GatewayMetJoinEvent".equals(actionCmd.getTransitVars("CurrentEventType").toString())){
            isMetJoin=true;
            nodeType=actionCmd.getTransitVars("GatewayMetNoteType").toString();
            targetNodeId=bpmTask.getNodeId();
            isGatewayMetjoin=1;
            actionCmd.addTransitVars("CurrentEventType",null);
        }
		// The same two checks run on the parent instance's command. When both commands carry an
		// event, the parent's values win because they are applied last.
		if(!BeanUtils.isEmpty(superActionCmd)){
	        if(superActionCmd.getTransitVars("CurrentEventType")!=null&&"GatewayUnmetJoinEvent".equals(superActionCmd.getTransitVars("CurrentEventType").toString())){
	            isUnmetJoin=true;
	            nodeType=superActionCmd.getTransitVars("GatewayUnmetNoteType").toString();
	            targetNodeId=bpmTask.getNodeId();
	            isGatewayMetjoin=1;
	        }
	        if(superActionCmd.getTransitVars("CurrentEventType")!=null&&"GatewayMetJoinEvent".equals(superActionCmd.getTransitVars("CurrentEventType").toString())){
	            isMetJoin=true;
	            nodeType=superActionCmd.getTransitVars("GatewayMetNoteType").toString();
	            targetNodeId=bpmTask.getNodeId();
	            isGatewayMetjoin=1;
	            superActionCmd.addTransitVars("CurrentEventType",null);
	        }
		}
		BpmExecPo newParentExec = parentExec;
		// The gateway is recorded unless the task is multi-instance and the gateway is a
		// sub-process end gateway. For example, a plain task behind any gateway records it, while
		// a multi-instance task behind SUBENDGATEWAY skips it.
		if(!BeanUtils.isEmpty(gateway)&&!(!MultiInstanceType.NO.equals(type) && NodeType.SUBENDGATEWAY.getKey().equalsIgnoreCase(gateway.getType().getKey()))){
			logger.debug("Incoming gateway is not null.Gatway node is <{}/{}>", gateway.getNodeId(), gateway.getName());			
			BpmExecPo execPo=bpmExecRepository.constructByAutoNode(gateway, bpmTask,parentExec,parentInstId);
			execPo.setIsGatewayMetjoin((short)0);
			BpmExecPo en = null;
			// Existing rows are looked up only with no parent instance or a gateway other than a
			// sub-process start gateway. A completed row is preferred, then an initial one, and
			// the one found has its id reused and is cached on the command.
			if(StringUtil.isEmpty(parentInstId)||!NodeType.SUBSTARTGATEWAY.getKey().equalsIgnoreCase(gateway.getType().getKey())){//下级流程第一个网关不要做回写
			    en = bpmExecRepository.getFirstByInstNodeStatus(instId, gateway.getNodeId(), BpmExecPo.EXEC_STATUS_COMPLETE);	
			    if(BeanUtils.isEmpty(en)){
	                en = bpmExecRepository.getFirstByInstNodeStatus(instId, gateway.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
	            }
			    if(BeanUtils.isNotEmpty(en)){
	                gateway.setBpmGatewayExecId(en.getId());
                    execPo.setId(en.getId());
                    actionCmd.addGateway(gateway);
	            }						    
			}
			// When a row was found above, the gateway is already cached, so the else branch takes
			// its id and nothing is inserted. Otherwise the gateway execution is saved once and
			// cached with its new id.
			if(!actionCmd.getGateways().contains(gateway)){
                    //先保存网关执行实例
                    saveExec(execPo);		
                    gateway.setBpmGatewayExecId(execPo.getId());
                    actionCmd.addGateway(gateway);
                    // 如果是子流程中的结束网关，需要回写父流程的网关执行实例
                    if(NodeType.SUBENDGATEWAY.getKey().equalsIgnoreCase(gateway.getType().getKey())&&StringUtil.isNotEmpty(parentInstId)){
                        //回写子流程网关状态
                        Short status=BpmExecPo.EXEC_STATUS_INIT;
                        if(isMetJoin){
                           status=BpmExecPo.EXEC_STATUS_COMPLETE;
                        }
                        // For a sub-process end gateway inside a called process, the matching
                        // gateway row in the parent process is written as well. It is complete
                        // only on a met join.
                        this.saveStartNoteType(gateway.getNodeId(),status,gateway.getType().getKey(),execPo,task);
                    }
			}else{
			    // Takes the execution id of the cached entry with the same node id, so execPo
			    // stands for the already saved row.
			    for(Object nodedef: actionCmd.getGateways()){
			        IBpmNodeDefine tempdef=(IBpmNodeDefine)nodedef;
			        if(tempdef.getNodeId().equals(gateway.getNodeId())){
			            execPo.setId(tempdef.getBpmGatewayExecId());
			        }
			    }
			}	
			// The gateway execution replaces the original parent, so the task's execution hangs
			// under the gateway.
			newParentExec = execPo; 
		}
			// 如果网关是汇聚网关，且实际还没汇聚的时候，需要把点位到汇聚网关即可
		if(isUnmetJoin){//第二次命中流程汇聚网关
            // An initial execution at the join node means an earlier branch already arrived; none
            // means this branch is the first.
            BpmExecPo metJoinExecPo = bpmExecRepository.getFirstByInstNodeStatus(instId,targetNodeId,BpmExecPo.EXEC_STATUS_INIT);
            if(BeanUtils.isEmpty(metJoinExecPo)){//没有则新建执行实例，然后流程开始流转
                // The first arrival creates the join execution with task and executor "0" and
                // stops there. Inside a sub-process the row is stored as already complete.
                BpmExecPo execPo = bpmExecRepository.construct(bpmTask, newParentExec, parentInstId);
                execPo.setIsMulitiTask(multiTaskFlag);
                execPo.setTaskToken(token);
                execPo.setTaskId("0");
                execPo.setExerId("0");
                execPo.setIsGatewayMetjoin(isGatewayMetjoin);
                execPo.setNodeType(nodeType);
                if(StringUtil.isNotEmpty(parentInstId)){// 子流程中直接置为完成
                    execPo.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
                }
                saveExec(execPo);
                ContextVariableUtil.INSTANCE.removeVariable(task.getExecutionId(), "targetNodeId_");
                return;
            }else{//如果有则不新建执行实例，只是记录execSeq
               //设置当前执行实例对象
                BpmExecPo currExec = bpmExecRepository.construct(bpmTask, newParentExec,parentInstId);
                //将当前执行实例对象加入到执行序列
                List<BpmExecSeqPo> seqs = currExec.getExecSeqList();
                // An execution for bpmTask's task id must exist, because its id becomes the source
                // of every sequence row.
                BpmExecPo exec = bpmExecRepository.getByTaskId(bpmTask.getTaskId());
                for (BpmExecSeqPo seq : seqs) {
                    seq.setSrcExecId(exec.getId());//添加实例
                    seq.setSrcProcExecId(exec.getId());
                    seq.setTargetExecId(metJoinExecPo.getId());
                    bpmExecSeqDao.create(seq);
                } 
                return;
            }
		}else{
	        // A met join links this branch to the join's initial execution, then completes that
	        // row with an end time. The row becomes the parent of the next node through
	        // parentExecId_.
	        if(isMetJoin){//当汇聚网关都命中后将executip插入execseq,生成新的executip点位到后继节点
	            BpmExecPo execPo=bpmExecRepository.construct(bpmTask, newParentExec,parentInstId);
	            BpmExecPo exec = bpmExecRepository.getByTaskId(bpmTask.getTaskId());
	            List<BpmExecSeqPo> seqs = execPo.getExecSeqList();
	            // 没有目标节点的执行实例时直接返回
	            BpmExecPo targetExec = bpmExecRepository.getFirstByInstNodeStatus(instId,targetNodeId,BpmExecPo.EXEC_STATUS_INIT);
                // With no waiting join row there is nothing to complete, so nothing is written.
                if(BeanUtils.isEmpty(targetExec)){
                    return;
                }
	            for (BpmExecSeqPo seq : seqs) {
	                seq.setSrcExecId(exec.getId());//添加实例
	                seq.setSrcProcExecId(exec.getId());
	                seq.setTargetExecId(targetExec.getId());
	                bpmExecSeqDao.create(seq);
	            } 
	            targetExec.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
	            targetExec.setEndTime(new Date());
	            bpmExecDao.update(targetExec);
	            ContextVariableUtil.INSTANCE.setVariable(task.getExecutionId(), "parentExecId_", targetExec.getId());
	            return;
	        }
		}
		// 若节点不为会签节点
		if (MultiInstanceType.NO.equals(type)) { // 非会签节点
			// A single-instance task gets one new execution. targetNodeId_ is copied onto it and
			// then removed from the execution's variables so it does not carry over to the next
			// task.
			BpmExecPo newExec = bpmExecRepository.construct(bpmTask, newParentExec,parentInstId);
			newExec.setIsMulitiTask(multiTaskFlag);
			newExec.setTaskToken(token);
			newExec.setIsGatewayMetjoin(isGatewayMetjoin);
			newExec.setNodeType(nodeType);
	        Object nodeIdObj = task.getVariable("targetNodeId_");
	        logger.debug("parentExecId is <{}>.", nodeIdObj);
			if(nodeIdObj != null)
				newExec.setTargetNode(nodeIdObj.toString());
			
			saveExec(newExec);
			ContextVariableUtil.INSTANCE.removeVariable(task.getExecutionId(), "targetNodeId_");
			return;
		}
		// 若会签节点
		List<BpmExecPo> execEntryList = bpmExecRepository.findByInstNodeStatus(
			instId, targetNodeId, null);
		BpmExecPo execEntry = null;
		// The first instance creates the entry execution together with the sequence rows that
		// construct builds.
		if(BeanUtils.isEmpty(execEntryList)) { // 若第一个进入，则新建进入节点，并加序列
			execEntry = bpmExecRepository.construct(bpmTask, newParentExec,parentInstId);
			execEntry.setIsMulitiTask(multiTaskFlag);
			execEntry.setTaskToken(token);
			execEntry.setNodeType(nodeType);
		} else { // 若不是第一个，则加实例，加序列
			// Later instances copy the first execution found. Its first incoming sequence row is
			// duplicated, its status is reset to initial and it gets a fresh id, so each instance
			// has its own row with the same predecessor.
			execEntry = execEntryList.get(0);
			List<BpmExecSeqPo> execSeqList = bpmExecSeqQueryDao.findByTargetExecId(execEntry.getId());	
			BpmExecSeqPo execSeqPo = execSeqList.get(0);
			execSeqPo.setId(null);
			execSeqPo.setCreateTime(new Date());
			execEntry.addExecSeq(execSeqPo);
			execEntry.setExecStatus(BpmExecPo.EXEC_STATUS_INIT);
			execEntry.setId(UniqueIdUtil.getId());
		}
		execEntry.setIsGatewayMetjoin(isGatewayMetjoin);
		// Each row carries its own task id, which getByTaskId later uses to find it.
		execEntry.setTaskId(bpmTask.getId());
		saveExec(execEntry);
	}
    /**
     * 保存父流程网关的执行实例及其执行点位
     * @param nodeId
     * @param status
     * @param nodeType
     * @param execPo
     * @param task
     */
    private void saveStartNoteType(String nodeId,Short status,String nodeType,BpmExecPo execPo,BpmDelegateTask task){
        String instId= (String) task.getVariable("instanceId_");
        String parentInstanceId=(String) task.getVariable("parentInstanceId_");
        String superExecutionId=task.getSupperExecutionId();
        // The parent instance record supplies the process definition id for a new row.
        BpmInstPo po= bpmInstQueryDao.get(parentInstanceId);//获取父流程信息
        IBpmTask bpmTask = findBpmTask(instId, task.getId());//获取子流程信息,只是用作新增记录使用
        // Only an initial row at this node in the parent instance is reused. Each branch finishing
        // the sub-process either creates that row or adds sequence rows to it.
        BpmExecPo en = bpmExecRepository.getFirstByInstNodeStatus(parentInstanceId, nodeId, BpmExecPo.EXEC_STATUS_INIT);
        if(BeanUtils.isEmpty(en)){
            // First arrival: a new row in the parent instance, with no task or executor, flagged
            // both as a join and as multi-instance, and carrying the given status.
            en = bpmExecRepository.construct(bpmTask, execPo,"0");
            en.setTaskId("0");
            en.setExerId("0");
            en.setProcDefId(po.getProcDefId());
            en.setProcInstId(parentInstanceId);
            en.setNodeId(nodeId);
            en.setNodeType(nodeType);
            en.setExecStatus(status);
            en.setIsGatewayMetjoin((short)1);//标注为汇聚节点
            en.setIsMulitiTask((short)1);
            saveExec(en);
        }else{
            // Later arrivals point new sequence rows at the existing parent row. On a completed
            // status the row is also closed with an end time.
            List<BpmExecSeqPo> seqs = bpmExecRepository.construct(bpmTask, execPo,"0").getExecSeqList();
            for (BpmExecSeqPo seq : seqs) {
                seq.setTargetExecId(en.getId());
                bpmExecSeqDao.create(seq);
            }
            if(BpmExecPo.EXEC_STATUS_COMPLETE==status){
                en.setEndTime(new Date());
                en.setExecStatus(status);
                bpmExecDao.update(en);
            }
        }
        // The parent process continues from this row, because its id becomes parentExecId_ on the
        // super execution.
        ContextVariableUtil.INSTANCE.setVariable(superExecutionId, "parentExecId_", en.getId());
    }
	
	/**
	 * 保存执行实例
	 * @param exec
	 */
	private void saveExec(BpmExecPo exec) {
	    	// The execution is inserted first so its id is set. Each sequence row is then
	    	// retargeted to it before insertion, whatever target it had.
	    	bpmExecDao.create(exec);
        	List<BpmExecSeqPo> execSeqs = exec.getExecSeqList();
        	for (BpmExecSeqPo execSeq : execSeqs) {
		    	execSeq.setTargetExecId(exec.getId());
		    	bpmExecSeqDao.create(execSeq);
		    }
	}
	
	/**
	 * 返回跟进
	 * 
	 */
	public void pop(String instId, String procDefId, String activityDefid, String mode, String targetNodeId, String token, String multiTaskExecId) {
        // An empty mode counts as direct.
        if (StringUtil.isEmpty(mode)) mode = "direct";
        // The target node needs a completed execution in this instance; otherwise a
        // RuntimeException stops the return before any variable is set.
        BpmExecPo targetExec = bpmExecRepository.getFirstByInstNodeStatus(instId,targetNodeId,BpmExecPo.EXEC_STATUS_COMPLETE);
        if(BeanUtils.isEmpty(targetExec))
    	        throw new RuntimeException("没有找到目标节点执行信息数据!");//及早报错，不执行下面流程
	    // 非直接返回时，记录需取消的后续任务及目标节点
	    if(!"direct".equals(mode)) {
	    	// In any mode other than direct, the command is flagged to cancel the tasks behind the
	    	// node and is given the target node id.
	    	ActionCmd actionCmd=BpmnContextUtil.getActionCmd(instId);
	    	actionCmd.addTransitVars("isCancleNodeBehandTask", true);
	    	actionCmd.addTransitVars("targetNodeId", targetExec.getNodeId());
	    }
	}

	public void popToStart(String instId, String bpmnDefId, String mode, String activityDefid) {
		// The initial execution supplies the start node id. It is looked up even in direct mode,
		// where nothing else happens.
		BpmExecPo initBpmExec = bpmExecRepository.getInit(instId);
        if (StringUtil.isEmpty(mode)) mode = "direct";
        if(!"direct".equals(mode)) {
        	ActionCmd actionCmd=BpmnContextUtil.getActionCmd(instId);
            actionCmd.addTransitVars(
            		"isCancleNodeBehandTask", true);
            actionCmd.addTransitVars("targetNodeId", initBpmExec.getNodeId());
            // Only this method sets handModeNormalRejectStart; pop sets just the other two
            // variables.
            actionCmd.addTransitVars("handModeNormalRejectStart", true);
        }
	}
	
	public void removeBpmExec(String instId, String nodeId) {
		// The repository collects execution ids for the node with its flag set to true. An empty
		// result returns before removeByIds is called.
		List<String> execIds = this.bpmExecRepository.findBehandExecIds(instId, nodeId, true);
		if(BeanUtils.isEmpty(execIds)) return;
		this.bpmExecDao.removeByIds(execIds);
	}
	
	/**
	 * 获取任务，未找到匹配任务时返回最后遍历到的任务
	 *     IBpmTask
	 * @param instId
	 * @param taskId
	 * @return
	 */
	private static IBpmTask findBpmTask(String instId, String taskId) {
    	// The instance's tasks are held in the BPMN context. The set's iteration order decides
    	// which task is returned when none matches.
    	Set<IBpmTask> bpmTasks = BpmnContextUtil.getByInstId(instId);
    	if(BeanUtils.isEmpty(bpmTasks)) return null;
    	IBpmTask bpmTask = null;
    	Iterator<IBpmTask> iterator = bpmTasks.iterator();
    	while(iterator.hasNext()) {
           	bpmTask = iterator.next();
           	if(bpmTask.getTaskId().equals(taskId)) return bpmTask;
    	}
    	// Reached only when no id matched, and then returns the last task iterated rather than
    	// null.
    	return bpmTask;
	}

	public void cancelExec(String instId, String nodeId, Short status) {
		// Instance, node and new status go straight to the DAO without any checks here.
		bpmExecDao.cancelExec(instId, nodeId, status);
	}
}
